/*
 * Playback runs through the cached playlist only. The video to prepare is looked up by its code in
 * the filtered list, not in the list passed in. A found video becomes a single rate whose URI is
 * either a file path or a local server URL. Playback starts through the view only after the saved
 * history for that code has been fetched. onUnsubscribe cancels a pending lookup and stops any
 * running server.
 */
package com.valvorix.video.uimodule.localplayer;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.httpserver.Server;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.player.PlayerContract2;
import com.valvorix.video.uimodule.player.PlayerPresenter2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A player presenter limited to the playlist videos kept by getPlaylist(). Each video plays from
 * its local file path as its only rate; a downloaded HLS playlist plays through the local HTTP
 * server, which serves the playlist and its segments from their folder.
 */
public class LocalPlayerPresenter2 extends PlayerPresenter2 {

    /**
     * Filled by the first getPlaylist call that finds at least one video with download status 4,
     * and reused after that.
     */
    private final List<Video> mLocalVideos;

    /**
     * Holds the server for the HLS playlist currently playing, if any; null otherwise.
     */
    private Server mServer;

    private Subscription mHistorySubscription;

    @Inject
    public LocalPlayerPresenter2(PlayerContract2.View view,
                                 VideoDetailsRepository repository,
                                 VideosRepository videosRepository,
                                 PlayHistoryRepository phRepo) {
        super(view, repository, videosRepository, phRepo);
        mLocalVideos = new ArrayList<>();
    }

    @Override
    public void loadVideoPlaylist(String videoCode, boolean cacheOnly) {
        // The cacheOnly argument is ignored, so the playlist is never fetched from the network
        // here.
        super.loadVideoPlaylist(videoCode, true);
    }

    @Override
    protected void findTheLatestPlayedVideoToPrepare(List<Video> playlist, String toPlayVideoCode) {
        // The playlist parameter is not consulted. A code missing from the filtered list, or one
        // whose download status is not 4, leads to the local-path error.
        Video theVideoToPlay = getVideoByCode(toPlayVideoCode);
        if (theVideoToPlay == null) {
            mView.showError(new Error(Error.ERROR_PLAY_GET_LOCAL_PATH));
        } else {
            mView.showVideoDetails(theVideoToPlay);
            requestVideoPlayableUrl(toPlayVideoCode, false);
        }
    }

    @Override
    public void requestVideoPlayableUrl(String videoCode, boolean forcePreload) {
        Video video = getVideoByCode(videoCode);
        Timber.d("local video %s", video);
        String path = video == null ? null : video.getLocalFilePath();
        // This covers both a code with no matching video and a video with no stored path. The
        // forcePreload flag plays no part in either branch.
        if (path == null || TextUtils.isEmpty(path)) {
            mView.showError(new Error(Error.ERROR_PLAY_GET_LOCAL_PATH));
        } else {
            // Only set on success, so after a failed lookup the previous code stays current.
            mCurrentPlayingCode = videoCode;

            MediaRates.Rate rate = new MediaRates.Rate();
            rate.setName(video.getResolution());
            rate.setRate(NumberUtil.parseStringToInt(video.getBitrate()));
            // For a non-mp4 video this call also replaces any running local server.
            rate.setUri(playableUri(video));

            List<MediaRates.Rate> rates = new ArrayList<>();
            rates.add(rate);

            Timber.d("rates %s", rates);

            // Playback waits for the history lookup. If that lookup fails, playback starts
            // without the saved rate and position.
            syncWithLocalHistory(videoCode, rates);
        }
    }

    /**
     * The file path of an mp4; for a playlist (the download service treats every type other than
     * video/mp4 as one) the URL of the file on the local server started for its folder.
     */
    private String playableUri(Video video) {
        // TextUtils.equals accepts null, so a video without a mime type takes the server branch.
        if (TextUtils.equals(video.getMime(), "video/mp4")) {
            return video.getLocalFilePath();
        }
        File playlist = new File(video.getLocalFilePath());
        // Only one server is kept: the previous one is stopped first, since every URL built here
        // uses the same Server.PORT.
        stopServer();
        mServer = new Server(playlist.getParentFile());
        try {
            mServer.start();
        } catch (IOException e) {
            Timber.w(e, "local server not started");
        }
        // A playlist at /sdcard/dl/abc/my list.m3u8 gives a server rooted at /sdcard/dl/abc and
        // the path my%20list.m3u8, because Uri.encode escapes the space.
        return "http://127.0.0.1:" + Server.PORT + "/" + Uri.encode(playlist.getName());
    }

    private void stopServer() {
        if (mServer != null) {
            mServer.stop();
            mServer = null;
        }
    }

    @Override
    public void onUnsubscribe() {
        super.onUnsubscribe();
        // Cancelling the lookup keeps its callback from reaching the view after unsubscribe.
        if (mHistorySubscription != null) {
            mHistorySubscription.unsubscribe();
            mHistorySubscription = null;
        }
        stopServer();
    }

    @Nullable
    private Video getVideoByCode(String videoCode) {
        Video theVideoToPlay = null;
        // The loop does not stop at the first match, so with duplicate codes the last matching
        // video wins.
        for (Video video : getPlaylist()) {
            if (TextUtils.equals(video.getCode(), videoCode)) {
                theVideoToPlay = video;
            }
        }
        return theVideoToPlay;
    }


    private void syncWithLocalHistory(String videoCode, List<MediaRates.Rate> rates) {
        // Dropping the earlier lookup stops a previous video's result from starting playback after
        // a switch.
        if (mHistorySubscription != null) {
            mHistorySubscription.unsubscribe();
        }
        // The fetch runs on the io scheduler, and both callbacks run on the main thread, where the
        // view is touched.
        mHistorySubscription = mPhRepo.fetchPlayHistory(videoCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(playHistory -> mView.showAvailableRatesAndPlay(rates,
                        playHistory),
                        throwable -> {
                            Timber.w(throwable, "play history not loaded");
                            mView.showAvailableRatesAndPlay(rates, null);
                        });
    }

    @Override
    public List<Video> getPlaylist() {
        // A non-empty result is returned without reading the source list again. If filtering
        // leaves nothing, the next call reads and filters again.
        if (!mLocalVideos.isEmpty()) return mLocalVideos;
        List<Video> videos = super.getPlaylist();
        // The code copies the list first and then removes by equality. Statuses [4, 2, 4] leave
        // the first and third videos.
        mLocalVideos.addAll(videos);
        // keep only videos with download status 4
        for (Video video : videos) {
            if (video.getDownloadStatus() != 4) {
                mLocalVideos.remove(video);
            }
        }
        return mLocalVideos;
    }

}
