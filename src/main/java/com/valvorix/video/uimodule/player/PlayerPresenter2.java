/*
 * Drives a video player screen: it loads a playlist for a video code, picks which video to open
 * from saved play history, asks for that video's playable rates, then starts playback with the
 * stored rate and position. Each step runs its repository call on the io scheduler and delivers
 * results on the Android main thread. Each step calls the next from its success handler, so the
 * order is playlist, history lookup, source URL, history sync. All cancellable requests share one
 * CompositeSubscription, and each step except the final sync clears it first, so a new request
 * cancels any still running.
 */
package com.valvorix.video.uimodule.player;

import android.text.TextUtils;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PlayerPresenter2 implements PlayerContract2.Presenter {

    protected final PlayerContract2.View mView;
    protected final PlayHistoryRepository mPhRepo;
    private final VideoDetailsRepository mVideoRepository;
    private final VideosRepository mVideosRepository;
    /**
     * Holds the in-flight requests; clear() unsubscribes them but leaves the composite usable,
     * unlike unsubscribe(), so later requests can still be added.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Set only once a source request returns at least one rate, so it names the video last sent to
     * the view for playback, not merely the one requested.
     */
    protected String mCurrentPlayingCode;
    /**
     * Refilled in place on each playlist load; getPlaylist hands out this same instance, so
     * holders of it see later reloads.
     */
    private final List<Video> mCurrentPlayList = new ArrayList<>();

    @Inject
    public PlayerPresenter2(PlayerContract2.View view,
            VideoDetailsRepository repository,
            VideosRepository videosRepository,
            PlayHistoryRepository phRepo) {
        mView = view;
        mVideoRepository = repository;
        mVideosRepository = videosRepository;
        mPhRepo = phRepo;
    }

    @Override
    public void onUnsubscribe() {
        // Cancels every request still held, including the history sync; savePlayHistory writes are
        // not held here and keep running.
        mSubscriptions.clear();
    }

    @Override
    public void loadVideoPlaylist(String videoCode, boolean cacheOnly) {
        // Nothing is requested while the view reports itself inactive.
        if (!mView.isInactive()) {
            mView.showError(null);
            mView.setProgressIndicator(true);

            // Cancels any earlier chain, so an older playlist or URL result cannot land after this
            // request starts.
            mSubscriptions.clear();
            // Null emissions are dropped by the filter, while an empty list is reported as a load
            // error.
            Subscription subscription = mVideosRepository.fetchVideoPlaylistByCode(videoCode,
                    cacheOnly)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .filter(videos -> videos != null)
                    .subscribe(videos -> {
                                mCurrentPlayList.clear();
                                mCurrentPlayList.addAll(videos);
                                if (videos.isEmpty()) {
                                    mView.showError(new Error(Error.ERROR_LOAD_VIDEO_DETAILS));
                                } else {
                                    // Calling the next step here clears mSubscriptions, which also
                                    // unsubscribes this playlist request, so from then on the
                                    // later steps' handlers drive the progress indicator.
                                    findTheLatestPlayedVideoToPrepare(videos, videoCode);
                                }
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                mView.showError(Error.adapt(throwable));
                            },
                            () -> mView.setProgressIndicator(false));
            mSubscriptions.add(subscription);
        }
    }

    protected void findTheLatestPlayedVideoToPrepare(List<Video> videos, String toPlayVideoCode) {
        if (!mView.isInactive()) {
            mView.setProgressIndicator(true);
            mView.showError(null);
            mSubscriptions.clear();
            // History is looked up by the requested code, but its stored code decides what plays:
            // with playlist codes a, b, c, a request for b whose history holds c opens c; with no
            // history b opens; with a code not in the list the first video opens.
            Subscription subscription = mPhRepo.fetchPlayHistory(toPlayVideoCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(playHistory -> {
                                Timber.d("play history %s", playHistory);
                                String toFindCode;
                                if (playHistory != null) {
                                    toFindCode = playHistory.getCode();
                                } else {
                                    toFindCode = toPlayVideoCode;
                                }
                                Video toPlayVideo = findToPlayVideo(videos, toFindCode);
                                mView.showVideoDetails(toPlayVideo);
                                // Passing false means that on a mobile connection this stops at
                                // the network alert until a call with forcePlay true.
                                requestVideoPlayableUrl(toPlayVideo.getCode(), false);
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                mView.showError(Error.adapt(throwable));
                                // This subscribe has no completion handler, so the error path must
                                // hide the indicator itself.
                                mView.setProgressIndicator(false);
                            });
            mSubscriptions.add(subscription);
        }
    }

    // Falls back to the first video when no code matches
    private Video findToPlayVideo(List<Video> videos, String videoCode) {
        Video video = null;
        for (Video vd : videos) {
            if (TextUtils.equals(videoCode, vd.getCode())) {
                video = vd;
                break;
            }
        }
        // Throws on an empty list; callers pass only non-empty lists.
        return null == video ? videos.get(0) : video;
    }

    @Override
    public List<Video> getPlaylist() {
        return mCurrentPlayList;
    }

    @Override
    public void requestVideoPlayableUrl(String videoCode, boolean forcePlay) {
        // When this branch is taken, no request is made and the current subscriptions are left
        // running.
        if (NetworkUtil.isMobileConnected() && !forcePlay) {
            mView.showMobileNetworkAlert();
        } else {
            mView.setProgressIndicator(true);
            mView.showError(null);
            mSubscriptions.clear();
            Subscription subscription = mVideoRepository.requestVideoSourceUrl("play", videoCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mediaRates -> {
                                // A result is usable only with a non-empty rate list; null media
                                // rates, null rates or an empty list all become the source URL
                                // error.
                                if (mediaRates != null
                                        && mediaRates.getRates() != null
                                        && !mediaRates.getRates().isEmpty()) {
                                    mCurrentPlayingCode = videoCode;
                                    // The sync subscription is added without clearing, so it sits
                                    // beside this URL request in mSubscriptions.
                                    syncRateAndPositionWithLocalHistory(mediaRates, videoCode);
                                } else {
                                    mView.showError(new Error(Error.ERROR_PLAY_GET_SOURCE_URL));
                                }
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                mView.showError(Error.adapt(throwable));
                            },
                            () -> mView.setProgressIndicator(false));

            mSubscriptions.add(subscription);
        }
    }

    /**
     * Fetches saved history so the view can start with the stored rate and position. This request
     * is added to mSubscriptions, so clear() and onUnsubscribe cancel it.
     */
    private void syncRateAndPositionWithLocalHistory(MediaRates mediaRates, String videoCode) {
        Subscription subscription = mPhRepo.fetchPlayHistory(videoCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(playHistory -> {
                            mView.showAvailableRatesAndPlay(mediaRates.getRates(), playHistory);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            // A failed history read still starts playback, just without a stored
                            // rate or position.
                            mView.showAvailableRatesAndPlay(mediaRates.getRates(), null);
                        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void savePlayHistory(PlayHistory playHistory) {
        // The returned subscription is not kept, so neither clear() nor onUnsubscribe cancels a
        // pending write, and a failure is only printed.
        mPhRepo.savePlayHistory(playHistory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        result -> {
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        });
    }

    @Override
    public String getCurrentPlayingCode() {
        return mCurrentPlayingCode;
    }

    @Override
    public String getPlaylistParentCode() {
        // The parent code is read from the first video only; null when no playlist has loaded or
        // the last load gave an empty list.
        return !mCurrentPlayList.isEmpty() ? mCurrentPlayList.get(0).getParentCode() : null;
    }

    @Override
    public Video findVideoFromPlaylist(String videoCode) {
        Video video = null;
        for (Video vd : mCurrentPlayList) {
            if (TextUtils.equals(vd.getCode(), videoCode)) {
                video = vd;
                break;
            }
        }
        // Returns null when nothing matches, unlike findToPlayVideo, which falls back to the first
        // video.
        return video;
    }
}
