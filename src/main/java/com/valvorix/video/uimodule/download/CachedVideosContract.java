/*
 * Defines both sides of the cached-videos screen: the presenter takes requests to load or open
 * cached videos, and the view shows progress, an empty state, the loaded list and navigation.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.CommonView;

import java.util.List;

public interface CachedVideosContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void setEmptyCacheVisible(boolean visible);

        void showCacheVideos(List<Video> videos);

        void showMoreCachedVideos();

        void showCachedVideo(Video video);
    }

    interface Presenter {

        void requestCachedVideo(String userToken);

        void openMoreCachedVideos();

        void openCachedVideo(Video video);
    }
}
