package com.valvorix.video.uimodule.player;

import android.support.annotation.Nullable;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * View and presenter contracts for the player screen and its recommended-videos list.
 */
public interface PlayerContract2 {

    interface View extends CommonView {

        /**
         * Alerts the user that playback would use a mobile network.
         */
        void showMobileNetworkAlert();

        void showVideosPlaylist();

        /**
         * Shows the details of the given video.
         *
         * @param detailedVideo the detailed Video
         */
        void showVideoDetails(Video detailedVideo);

        /**
         * Called when the rates should be displayed on the player top menu and {@link PlayHistory} if
         * exists, so that the last position of the video can be restored.
         *
         * @param availableRates available rates calculated from {@link MediaRates}
         * @param playHistory associated {@link PlayHistory}
         */
        void showAvailableRatesAndPlay(List<MediaRates.Rate> availableRates,
                                       @Nullable PlayHistory playHistory);

        /**
         * active true shows the loading indicator and false hides it.
         */
        void setProgressIndicator(boolean active);
    }

    interface Presenter extends PresenterIn {

        void requestVideoPlayableUrl(String videoCode, boolean forcePlay);

        void loadVideoPlaylist(String videoCode, boolean cacheOnly);

        List<Video> getPlaylist();

        String getCurrentPlayingCode();

        String getPlaylistParentCode();

        /**
         * Returns null when videoCode is not in the playlist, so callers must check before use.
         */
        @Nullable
        Video findVideoFromPlaylist(String videoCode);

        void savePlayHistory(PlayHistory playHistory);
    }

    /**
     * Separate contract for the recommended list, with its own progress indicator apart from the
     * player view's.
     */
    interface RecommendedVideosView extends CommonView {
        void showRecommendedPlayableVideos(List<Video> recommendedVideos);

        void setProgressIndicator(boolean active);
    }

    interface RecommendedVideosPresenter extends PresenterIn {

        /**
         * All three codes are passed through to pick which recommendations to load.
         */
        void requestRecommendedPlayableVideos(String videoCode, String tag,
                                              String type);
    }
}
