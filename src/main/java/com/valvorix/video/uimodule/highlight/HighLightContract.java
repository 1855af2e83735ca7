/*
 * Defines the two sides of the highlight screen: a view that lists posts, reports paging and load
 * states, and opens a video, and a presenter that fetches pages of posts, opens a video and marks
 * one as favorite.
 */
package com.valvorix.video.uimodule.highlight;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface HighLightContract {
    interface View extends CommonView {
        /**
         * When the flag is true, the fragment's implementation empties the current list before
         * adding the new posts.
         */
        void showVideos(List<StaticPost> videos, boolean loadMoreOrClearAll);

        void showVideo(Video video);

        void setLoadingMoreVisible(boolean visible);

        void showLoadingMoreError(Error error);

        void showLoadMoreEnd();

        void setProgressIndicator(boolean active);

        void showErrorPage();

        void showEmptyPage();
    }

    interface Presenter {
        void requestDiscoverVideos(int page, String url, boolean isBubble);

        void openVideo(Video video);

        void favoriteVideo(String videoId, String userToken);
    }
}
