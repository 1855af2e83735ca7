/*
 * Defines the presenter and view pair for a user's video list. The view asks the presenter for
 * pages and to open or favorite a video, and the presenter answers through the view callbacks for
 * videos, loading-more and progress state, errors and opening a video.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface VideosContract {
    interface Presenter {
        void requestUserVideos(String userId, int page);

        void openVideo(Video video);

        void favoriteVideo(String videoCode, String userToken);
    }

    interface View extends CommonView{

        /**
         * Redeclares CommonView's getContext so that presenters can use it through this interface.
         */
        @Override
        Context getContext();

        void setLoadingMoreVisible(boolean visible);

        void showSubscribeVideos(List<Video> videos);

        void setProgressIndicator(boolean active);

        void showLoadingMoreError(com.valvorix.video.model.api.Error error);

        void showVideo(Video video);
    }
}
