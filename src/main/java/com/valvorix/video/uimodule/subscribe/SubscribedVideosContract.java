/*
 * Declares what the subscriptions feed view must render: the video list, paging and progress
 * states, errors, login, profiles, subscribe results, a refresh-count notice and content
 * visibility. Also declares what its presenter accepts: paged requests with a token, page offset
 * and trend page URL, opening a video or a profile, subscribing to a user and favoriting a video.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SubscribeVideo;

import java.util.List;

/**
 * Contract between the subscriptions tab (TabSubscribeFragment) and SubscribePresenter.
 */
public interface SubscribedVideosContract {

    interface View extends CommonView {
        void showSubscribeVideos(List<SubscribeVideo> subscribes);

        void showVideo(SubscribeVideo subscribe);

        void setLoadingMoreVisible(boolean active);

        void setLoadingMoreEnd();

        void setProgressIndicator(boolean active);

        /**
         * error is null when only the load-more row should show its failed state.
         */
        void showLoadingMoreError(com.valvorix.video.model.api.Error error);

        void showLoginView();

        void showUserProfile(Member member);

        void showSubscribeSuccess(String userId);

        void showSubscribeFailed();

        void showRefreshCountNotice(int refreshCount);

        void showContentView(boolean showContent);
    }

    interface Presenter {
        void requestSubscribeVideos(String token, int pageFrom, String trendPageUrl);

        void openVideo(SubscribeVideo video);

        /**
         * action is a plain int whose accepted values are set by the implementing presenter.
         */
        void requestSubscribeUser(String userId, int action);

        void openUserProfile(Member member);

        void favoriteVideo(String videoCode, String userToken);
    }
}
