/*
 * Pairs the view and presenter interfaces of the discover video list: the presenter requests pages
 * and opens videos, and the view receives posts with a first-page flag, progress and loading-more
 * state, and load-more errors.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface DiscoverVideosContract {
    interface View extends CommonView {
        void showVideos(List<StaticPost> posts, boolean isStartPage);

        void setProgressIndicator(boolean isActive);

        void setLoadingMoreVisible(boolean isVisible);

        void showLoadingMoreError(Error error);

        void showVideo(Video video);
    }

    interface Presenter {
        void requestDiscoverVideos(int pageFrom, String regionId, boolean isBubble);

        void openVideo(Video video);
    }
}
