/*
 * Declares the player screen's pair of interfaces: a View with playback control, display and
 * play-next callbacks, and a Presenter with loading, authorization, rate and playback-event
 * methods. Most Presenter methods return void, so anything they produce for the screen has to come
 * back through View methods such as showVideoDetails or showVideoPlayError.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.CommonView;

import java.util.List;

public interface PlayContract {

    /**
     * Extends CommonView, so an implementation also provides whatever that interface declares.
     */
    interface View extends CommonView {

        void startPlay();

        boolean isVideoPaused();

        void pauseVideo();

        void resumeVideo();

        boolean releaseVideo();

        void restorePlayHistory(PlayHistory playHistory);

        void showVideoDetails(Video video);

        void prepareVideo(String url, String cookie);

        Context getContext();

        void showMobileNetworkAlert();

        void showSwitchRateError();

        void showVideoPlayError(String message);

        void refreshTimer(String timeStamp);

        /**
         * Registration takes the MediaPlayer itself, so the same instance should later be passed
         * to unregisterListeners.
         */
        void registerListeners(MediaPlayer player);

        void unregisterListeners(MediaPlayer player);

        void refreshRelativeVideos(List<Video> videos);

        void onNextVideoObtained(Video nextVideo);

        void showPlayStopped();

        void showNoticeAtEnd(boolean showCountdown);

        void onVideoIntentSend(Video video);

        void showSelectedRate(String name);

        void setProgressIndicator(boolean active);

        void onPlayNextStart(Video video);

        void onPlayNextCanceled();
    }

    interface Presenter {
        void loadVideoDetails(String videoId, String userToken);

        /**
         * These getters return at once, unlike the void event methods, so they can only reflect
         * state the presenter already holds.
         */
        String getCurrentVideoId();

        String getCurrentRateName();

        Video getNextEpisode();

        List<Video> getAllEpisodes();

        String getCurrentBitrate();

        MediaRates getVideoMetadata();

        List<String> getAvailableRates();

        /**
         * position arrives as a String while currentProgress is an int; both travel with the URL,
         * token and rate name.
         */
        void onPlayStopped(String videoUrl, String userToken, String position, int currentProgress, String rateName);

        void onPausingVideo(int currentProgress, String channelId);

        void onPlayCompleted(String channelId, String userToken);

        void onSelectRate(String name, int progress);

        void onPlayNextVideo();

        void findRelativeVideos(String countryCode, String category, String label, String paginationKey);

        void loadNextVideoDetails(String videoId, String userToken);

        void onPlayStartClicked(String channelId, String userToken, int rateProgress);

        void cancelPlayNext();

        void playAuthorize(String videoId, String channelId, String userToken, boolean isFreeDemand);

        void onPlayStarted(MediaPlayer mediaPlayer);

        void onVideoError(MediaPlayer mp, int what, int extra);
    }

}
