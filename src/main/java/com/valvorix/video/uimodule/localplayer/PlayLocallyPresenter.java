/*
 * Presenter for the PlayContract player screen in local playback, built by dependency injection
 * from a PlayContract.View and a VideoDetailsRepository. Both are kept in final fields set once in
 * the constructor. PlayLocallyPresenter_Factory is what constructs it.
 */
package com.valvorix.video.uimodule.localplayer;

import android.media.MediaPlayer;

import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.player.PlayContract;

import java.util.List;

import javax.inject.Inject;

public class PlayLocallyPresenter implements PlayContract.Presenter {

    /**
     * Screen this presenter reports to, fixed for the presenter's lifetime.
     */
    private final PlayContract.View mView;
    /**
     * Details repository supplied by the injector alongside the view.
     */
    private final VideoDetailsRepository mRepository;

    @Inject
    public PlayLocallyPresenter(PlayContract.View view, VideoDetailsRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadVideoDetails(String videoCode, String userToken) {

    }

    @Override
    public void playAuthorize(String mode, String videoId, String userToken, boolean forcePlay) {
    }

    @Override
    public MediaRates getVideoMetadata() {
        return null;
    }

    @Override
    public void onPlayCompleted(String videoCode, String rate) {

    }

    @Override
    public void onPlayStopped(String code, String ticket, String duration,
            int position, String appVersion) {

    }

    @Override
    public void onPausingVideo(int position, String videoId) {

    }

    @Override
    public List<String> getAvailableRates() {
        return null;
    }

    @Override
    public Video getNextEpisode() {
        return null;
    }

    @Override
    public String getCurrentRateName() {
        return null;
    }

    @Override
    public String getCurrentBitrate() {
        return null;
    }

    @Override
    public void onPlayNextVideo() {

    }

    @Override
    public void onSelectRate(String rate, int position) {

    }

    @Override
    public void findRelativeVideos(String usertoken, String code, String tag, String type) {

    }

    @Override
    public String getCurrentVideoId() {
        return null;
    }

    @Override
    public void onPlayStartClicked(String videoId, String duration, int positionInMills) {

    }

    @Override
    public List<Video> getAllEpisodes() {
        return null;
    }

    @Override
    public void onPlayStarted(MediaPlayer mediaPlayer) {

    }

    @Override
    public void cancelPlayNext() {

    }

    @Override
    public void onVideoError(MediaPlayer mp, int extra, int what) {

    }

    @Override
    public void loadNextVideoDetails(String videoCode, String userToken) {

    }
}
