/*
 * Declares a view that shows tagged videos, opens one, toggles load-more and progress states, and
 * shows an Error when a further page fails. Also declares a presenter that requests a page by user
 * token, offset, tag and category, and opens a chosen video.
 */
package com.valvorix.video.uimodule.videos;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the videos-of-a-tag list (TaggedVideosFragment) and TaggedVideosPresenter.
 */
public interface TaggedVideosContract {

    interface View extends CommonView {
        void showTaggedVideos(List<Video> videos);

        void showVideo(Video video);

        void setLoadingMoreVisible(boolean visible);

        void setProgressIndicator(boolean active);

        void showLoadingMoreError(Error error);
    }

    interface Presenter {
        void requestTaggedVideos(String userToken, int pageFrom, String tag, String category);

        void openVideo(Video video);
    }
}
