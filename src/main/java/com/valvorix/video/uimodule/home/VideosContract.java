package com.valvorix.video.uimodule.home;

import android.content.Context;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Channel;

/**
 * Contract between a channel shown as a web page (VideosWebView) and VideosPresenter.
 */
public interface VideosContract {

    interface View extends CommonView {
        @Override
        Context getContext();

        void setProgressIndicator(boolean active);

        void showVideoDetailUI(boolean shown);

        /**
         * forceUpdate loads from the network instead of the cache.
         */
        void showChannelVideos(boolean forceUpdate);

        void showVideoDetailUI(String videoId);

        void showAllClassifiedVideos(String link);

        void showActivityPage(String packageName, String customUri, String fallbackUrl);

        /**
         * Frees the page's web view once the screen is gone.
         */
        void onViewReleased();
    }

    interface Presenter {
        void loadVideosFromNet(boolean forceUpdate);

        void openVideoDetail(String videoId);

        void forceUpdate(Channel channel);

        void loadAllClassifiedVideos(String url);

        void loadActivityPage(String packageName, String customUri, String fallbackUrl);
    }
}
