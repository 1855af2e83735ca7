/*
 * Pairs the view and presenter for a channel's paged video list: the presenter drives the View's
 * progress, content, error and load-more callbacks, while the view calls the Presenter to fetch
 * pages, refresh a single row and route video taps.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;

import java.util.List;
import java.util.Map;

public class NewVideosContract {

    public interface View extends CommonView {
        void setProgressIndicator(boolean active);

        /**
         * NewVideosPresenter passes 1 when a refreshed first page matches the cached one.
         */
        void showNotice(int code);

        void showChannelVideos(List<HomeVideo> videos);

        void showRecommendedUsers(List<Member> members);

        void showUpdatedChannelVideos(HomeVideo video);

        void showVideoDetail(Video video);

        void showVideoAd(Video video);

        void showMoreChannels(HomeVideo video);

        void showContentView(boolean show);

        void onLoadMoreVideos(List<HomeVideo> videos);

        /**
         * loadmoreEnd follows an empty later page, loadmoreComplete a non-empty one, and
         * loadmoreFailed a failed one.
         */
        void loadmoreEnd();

        void loadmoreComplete();

        void loadmoreFailed();

        void onSharedUrlAvailable(String url);

        void onInactive();

        void onInteractive();
    }

    public interface Presenter extends PresenterIn {
        void fetchChannelVideos(String cId, String userToken, Map<Integer, Integer> customItems);

        void updateChannelVideos(String cid, int page, int size, String userToken, HomeVideo video);

        void openVideoDetail(Video video);

        void openMoreChannels(HomeVideo video);
    }
}
