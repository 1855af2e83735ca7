/*
 * Declares how a long or short video search tab and its presenter talk. The presenter loads videos
 * for a keyword, tag, paging position and region and reports back through progress, the empty
 * state, the video list and the load-more outcomes, and a tapped video's code goes through the
 * presenter to the view's openVideoDetails.
 */
package com.valvorix.video.uimodule.search.middle;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.List;

/**
 * Contract between a long/short video search tab and SearchedMiddleVideosPresenter.
 */
public interface SearchedMiddleVideosContract {

    interface View extends CommonView {
        void showProgressIndicator(boolean active);

        void showEmpty(boolean shown);

        void showVideos(List<VideoSharer> videos);

        void showLoadMoreDone();

        void showLoadMoreFailed();

        void showLoadMoreEnd();

        void openVideoDetails(String videoCode);
    }

    interface Presenter extends PresenterIn {
        void loadVideosByKeyword(String keyword, String tag, int from, String regionId);

        void openVideoDetails(String videoCode);
    }
}
