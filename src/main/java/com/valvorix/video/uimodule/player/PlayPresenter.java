/*
 * Drives the video player screen: it checks the network type, loads play history, asks the details
 * repository to authorize a video and return its rate list, and then tells the view which stream
 * URI to prepare. Player callbacks (started, paused, resumed, stopped, completed, error) come back
 * here, update the stored play history and send play analytics events. Episode state is shared
 * across calls: mVideos and mCurrentEpisodeNumber from loadVideoDetails decide what getNextEpisode
 * returns. mMediaRates and mCurrentRate from a successful authorization must exist before rate
 * switching, rate listing or the start and stop events run. After a completion, a Handler ticks a
 * countdown and then starts the next episode unless cancelPlayNext runs first.
 */
package com.valvorix.video.uimodule.player;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.tracker.Event;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.WMAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Listens to user actions from the UI, retrieves the data and updates
 * the UI as required.
 */
public class PlayPresenter implements PlayContract.Presenter {

    /**
     * Source of video details, episode lists, related videos, next-video lookups, and
     * authorization with rate lists.
     */
    private final VideoDetailsRepository mRepository;

    /**
     * The screen being driven; every result and error is pushed through it, and its isInactive
     * check guards several async callbacks.
     */
    private final PlayContract.View mView;

    /**
     * Taken from the view in the constructor; used for the IP lookup and for reading the user
     * token attached to analytics events.
     */
    private final Context mContext;

    /**
     * Message code for the countdown Handler; the same value is posted, re-posted and removed.
     */
    private final int PLAY_COMPLETED = 1;

    /**
     * Episode list from the last loadVideoDetails response, indexed by mCurrentEpisodeNumber; it
     * may be null or empty if the response was.
     */
    private List<Video> mVideos;

    /**
     * Next video to offer; it is set by getNextEpisode from the list or by loadNextVideoDetails,
     * and cleared after each advance so it is recomputed.
     */
    private Video mNextVideo;

    /**
     * Index in mVideos of the episode now playing; set by findToPlayEpisode and incremented when
     * the next episode starts.
     */
    private int mCurrentEpisodeNumber;

    /**
     * PlayS is tracked only while this is true; it starts true and onPlayCompleted sets it again,
     * so the event is sent once per play.
     */
    private boolean mIsFirstTime = true;

    /**
     * Code of the video whose authorization succeeded; compared with incoming codes so that a
     * paused same video resumes instead of reloading, and used as the key for play history
     * updates.
     */
    private String mCurrentPlayingVideoCode;

    /**
     * Play history store: read before authorization, and written on start, pause, rate switch and
     * completion.
     */
    private final PlayHistoryRepository mPsr;

    /**
     * Captured once at construction and attached to every analytics event this presenter sends.
     */
    private final String mAppVersion;

    /**
     * Looked up once in the constructor, so a later network change does not alter the value sent
     * with events.
     */
    private final String mIpAddress;

    /**
     * Last videoId+duration key sent as PlayResume; an identical key suppresses a repeat event.
     */
    private CharSequence mPreviousPauseResume;

    /**
     * Last videoId+position key sent as PlayPause, used the same way to drop repeats.
     */
    private CharSequence mPreviousPauseStr;

    /**
     * Authorization result holding the rates, ticket and cookie; null until the first successful
     * authorization.
     */
    private MediaRates mMediaRates;

    /**
     * Rate now playing, chosen by getCurrentRate; null when no rate could be picked.
     */
    private MediaRates.Rate mCurrentRate;

    /**
     * Countdown ticks shown after completion; it runs from 0 to 100 and is reset to 0 when the
     * next episode starts or the countdown is cancelled.
     */
    private int mCountDownTimer = 0;

    /**
     * The constructor reads view.getContext(), so the view must already return a usable context
     * when it is injected.
     */
    @Inject
    public PlayPresenter(PlayContract.View view,
                         VideoDetailsRepository vdr,
                         PlayHistoryRepository psr) {
        mView = view;
        mRepository = vdr;
        mContext = mView.getContext();
        mPsr = psr;
        mIpAddress = NetworkUtil.getIpAddress(mContext);
        mAppVersion = DeviceUtils.simpleAppVersion();
    }

    @Override
    public void playAuthorize(String style, final String videoCode,
                              final String userToken, boolean forcePlay) {

        // On a mobile connection only the alert is shown; loading waits for a call with forcePlay
        // set.
        if (NetworkUtil.isMobileConnected() && !forcePlay) {
            mView.showMobileNetworkAlert();
        } else {
            boolean isSameVideo = TextUtils.equals(mCurrentPlayingVideoCode, videoCode);

            // Resuming skips refetching history and reauthorizing when the same code is merely
            // paused.
            if (isSameVideo && mView.isVideoPaused()) {
                mView.resumeVideo();
            } else {
                // Clears any previous error and shows progress; progress stays on through
                // authorization and is hidden on failure or by onPlayStarted.
                mView.showError(null);
                mView.setProgressIndicator(true);
                mPsr.fetchPlayHistory(videoCode, new MainThreadCallback<PlayHistory>() {

                    @Override
                    protected void onMTSuccess(PlayHistory playHistory) {
                        LogUtils.LOGD(PlayPresenter.class.getSimpleName(), "play history " + playHistory.toString());
                        // History is restored on the view first, then its saved rate name steers
                        // which rate authorization picks.
                        mView.restorePlayHistory(playHistory);
                        doRealPlayAuth(style, videoCode, userToken, playHistory);
                    }

                    @Override
                    protected void onMTException(Error error) {
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                    }

                });
            }
        }
    }

    @Override
    public void findRelativeVideos(String usertoken, String code, String tag, String type) {
        mRepository.requestRelativeVideos(usertoken, code, tag, type, new TransactionCallback<List<Video>>() {

            @Override
            public void onSuccess(List<Video> videos) {
                List<Video> dataList = new ArrayList<>(4);
                // Keeps at most the first 4 results in server order; for example, 7 results give
                // indexes 0 to 3, and 2 results give both.
                for (int i = 0; i < videos.size() && i < 4; i++) {
                    dataList.add(videos.get(i));
                }

                mView.refreshRelativeVideos(dataList);
            }

            @Override
            public void onFail(Error error) {

            }
        });
    }

    @Override
    public void onPlayNextVideo() {
        // Starts the next episode right away; incrementing the index and clearing mNextVideo
        // afterwards makes the following getNextEpisode look one place further, e.g. at index 1 of
        // 3 it plays index 2 and the index becomes 2.
        mView.onPlayNextStart(getNextEpisode());
        mCurrentEpisodeNumber++;
        mNextVideo = null;
    }

    private void doRealPlayAuth(String style, final String videoCode,
                                final String userToken, final PlayHistory playHistory) {
        mRepository.authVideoAccessibility(style, videoCode, userToken,
                new TransactionCallback<MediaRates>() {

                    @Override
                    public void onSuccess(MediaRates media) {
                        // A null result is shown as an error and leaves the previous rates and
                        // current code untouched.
                        if (media == null) {
                            mView.showError(new Error(1008));
                            return;
                        }
                        // Rates and code are stored before the rate check, so they are in place
                        // even when no rate is chosen.
                        mMediaRates = media;
                        mView.setProgressIndicator(true);
                        mCurrentPlayingVideoCode = videoCode;
                        // The rate name saved in history, last written by onSelectRate, is
                        // preferred; otherwise the first rate is used.
                        mCurrentRate = getCurrentRate(mMediaRates, playHistory.rate);
                        if (mCurrentRate == null || mView.isInactive()) {
                            mView.showError(new Error(1008));
                        } else {
                            mView.showSelectedRate(mCurrentRate.getName());
                            // The authorization cookie is kept in preferences under "Cookie"
                            // before prepareVideo is called.
                            PreferenceUtils.saveString(WatchMeApplication.getContext(), "Cookie", media.getCookie());
                            // Progress stays visible until onPlayStarted hides it.
                            mView.prepareVideo(mCurrentRate.getUri(), videoCode);
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                    }
                });
    }

    /**
     * Matches by name against saveRate and, when nothing matches, returns the first rate in the
     * list; e.g. rates A, B, C with saveRate "B" give B, while null or "X" give A. An empty list
     * or any exception caught here gives null.
     */
    private MediaRates.Rate getCurrentRate(MediaRates mediaRates, String saveRate) {
        MediaRates.Rate rate = null;
        try {
            List<MediaRates.Rate> rates = mediaRates.getRates();
            for (MediaRates.Rate r : rates) {
                if (TextUtils.equals(r.getName(), saveRate)) {
                    rate = r;
                    break;
                }
            }

            // fall back to the first available rate
            if (rate == null && rates != null && !rates.isEmpty()) {
                rate = rates.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }

    @Override
    public void onSelectRate(String rate, int playPosition) {
        // The old bitrate is captured before mCurrentRate is replaced so the event carries both
        // values.
        String actBitrate = mCurrentRate.getRate() + "";
        mCurrentRate = getCurrentRate(mMediaRates, rate);
        WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlaySwitchBr",
                mIpAddress, mAppVersion, UserRepository.getUserToken(mContext))
                .videoCode(mCurrentPlayingVideoCode)
                .previousBitrate(actBitrate)
                .nextBitrate(mCurrentRate.getRate() + "")
                .positionInSecs(playPosition + "")
                .build());
        // Persists the chosen name so the next authorization of this video restores it through the
        // play history.
        updatePlayRate(mCurrentPlayingVideoCode, rate);
        String url = mCurrentRate.getUri();
        // With an empty URI no new stream is prepared; only the switch error is shown.
        if (TextUtils.isEmpty(url)) {
            mView.showSwitchRateError();
        } else {
            mView.setProgressIndicator(true);
            mView.prepareVideo(url, mCurrentPlayingVideoCode);
            mView.showSelectedRate(rate);
        }
    }

    private void updatePlayRate(String code, String rate) {
        ContentValues cv = new ContentValues(1);
        cv.put("rate", rate);
        mPsr.updatePlayHistory(code, cv);
    }

    @Override
    public Video getNextEpisode() {
        final List<Video> videos = mVideos;
        if (videos != null && !videos.isEmpty()) {
            // Uses the list when one more episode exists after the current index; otherwise it
            // returns whatever mNextVideo holds, from loadNextVideoDetails or null. E.g. 3
            // episodes at index 2: 3 < 3 fails, so the list is not used.
            if (mCurrentEpisodeNumber + 1 < videos.size()) {
                mNextVideo = videos.get(mCurrentEpisodeNumber + 1);
            }
        }
        return mNextVideo;
    }

    @Override
    public String getCurrentRateName() {
        return mCurrentRate.getName();
    }

    @Override
    public List<String> getAvailableRates() {
        List<String> rates = new ArrayList<>();
        // Names come in list order; this needs mMediaRates from a successful authorization.
        List<MediaRates.Rate> metadatas = mMediaRates.getRates();
        for (MediaRates.Rate rate : metadatas) {
            rates.add(rate.getName());
        }
        return rates;
    }

    @Override
    public String getCurrentVideoId() {
        return mCurrentPlayingVideoCode;
    }

    @Override
    public void onVideoError(MediaPlayer mp, int extra, int what) {
        // The player is unregistered and released even when the view is inactive; only the message
        // is skipped then.
        mView.setProgressIndicator(false);
        mView.unregisterListeners(mp);
        mView.releaseVideo();
        if (!mView.isInactive()) {
            // Builds a message such as "MediaPlayer error extra: 5, what: 2".
            StringBuilder builder = new StringBuilder("MediaPlayer error ");
            builder.append("extra: ").append(extra).append(", ")
                    .append("what: ").append(what);
            mView.showVideoPlayError(builder.toString());
        }
    }

    @Override
    public void onPausingVideo(int playPosition, String videoId) {
        // Position is saved on every call, keyed by mCurrentPlayingVideoCode rather than the
        // videoId argument, even when no event is sent.
        updatePlayPosition(mCurrentPlayingVideoCode, playPosition);

        // An event goes out only when the player was not yet paused, so pausing an already paused
        // player just saves the position.
        if (!mView.isVideoPaused()) {
            // Tracking is skipped for position 0, unloaded rates, or a repeated video/position
            // pair; the video is paused either way.
            if (mMediaRates != null && playPosition != 0 &&
                    !TextUtils.equals(videoId + playPosition, mPreviousPauseStr)) {
                // E.g. pausing "abc" at 120 stores "abc120"; another pause at 120 sends nothing,
                // while a pause at 121 does.
                mPreviousPauseStr = videoId + playPosition;
                WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayPause",
                        mIpAddress, mAppVersion, UserRepository.getUserToken(mContext))
                        .videoCode(videoId)
                        .online("1")
                        .positionInSecs(playPosition + "")
                        .build());
            }
        }
        mView.pauseVideo();
    }

    private void updatePlayPosition(String code, int playPosition) {
        ContentValues cv = new ContentValues(1);
        cv.put("play_position", playPosition);
        mPsr.updatePlayHistory(code, cv);
    }

    @Override
    public void loadVideoDetails(final String videoCode, String userToken) {
        if (!mView.isInactive()) {
            Timber.d("toplay video code %s, current playing %s ", videoCode, mCurrentPlayingVideoCode);
            // As in playAuthorize, a paused same video resumes without refetching details.
            boolean isSameVideo = TextUtils.equals(videoCode, mCurrentPlayingVideoCode);

            if (isSameVideo && mView.isVideoPaused()) {
                mView.resumeVideo();
            } else {
                mView.showError(null);
                mView.setProgressIndicator(true);
                // Hides the end-of-play notice left by a previous completion.
                mView.showNoticeAtEnd(false);
                mRepository.fetchVideoDetailsByCode(videoCode, userToken, false,
                        new TransactionCallback<List<Video>>() {

                            @Override
                            public void onSuccess(List<Video> videos) {
                                if (!mView.isInactive()) {
                                    LogUtils.LOGD(PlayPresenter.class.getSimpleName(), " videos " + videos);
                                    mView.setProgressIndicator(false);
                                    // Stored even when null or empty, so getAllEpisodes returns
                                    // this raw response.
                                    mVideos = videos;
                                    if (videos != null && !videos.isEmpty()) {
                                        // The list is non-empty here, which findToPlayEpisode
                                        // needs for its fallback to index 0.
                                        final Video toPlay = findToPlayEpisode(videos, videoCode);

                                        mView.showVideoDetails(toPlay);
                                        mView.onVideoIntentSend(toPlay);
                                    } else {
                                        mView.showError(new Error(10141));
                                    }
                                }
                            }

                            @Override
                            public void onFail(Error error) {
                                mView.setProgressIndicator(false);
                                mView.showError(error);
                            }
                        });
            }
        }
    }

    @Override
    public void loadNextVideoDetails(String videoCode, String userToken) {
        if (!mView.isInactive()) {
            mRepository.requestNextVideo(videoCode, userToken, new TransactionCallback<Video>() {

                @Override
                public void onSuccess(Video video) {
                    // The fetched video is kept, but getNextEpisode replaces it when the episode
                    // list still has an entry after the current index.
                    mNextVideo = video;
                    mView.onNextVideoObtained(getNextEpisode());
                }

                @Override
                public void onFail(Error error) {
                }
            });
        }
    }

    @Nullable
    private Video findToPlayEpisode(List<Video> videos, String videoCode) {
        Video toPlayVideo = null;
        for (Video video : videos) {
            if (video.isSingleType()) {
                toPlayVideo = video;
            } else {
                if (TextUtils.equals(videoCode, video.getCode())) {
                    toPlayVideo = video;
                    mCurrentEpisodeNumber = videos.indexOf(video);
                    video.setPlaying(true);
                }
            }
        }
        if (toPlayVideo == null) {
            mCurrentEpisodeNumber = 0;
            toPlayVideo = videos.get(0);
            toPlayVideo.setPlaying(true);
        }
        return toPlayVideo;
    }

    @Override
    public List<Video> getAllEpisodes() {
        // Returns the stored list itself.
        return mVideos;
    }

    @Override
    public void onPlayStarted(MediaPlayer mp) {
        if (!mView.isInactive()) {
            mView.registerListeners(mp);
            mView.setProgressIndicator(false);
            mView.startPlay();
            // A history row holding only the code is saved at each start.
            PlayHistory ps = new PlayHistory();
            ps.code = mCurrentPlayingVideoCode;
            mPsr.savePlayHistory(ps);
            if (mIsFirstTime) {
                // The ticket needs mMediaRates, which doRealPlayAuth sets before prepareVideo.
                WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayS",
                        mIpAddress, mAppVersion, UserRepository.getUserToken(mContext))
                        .videoCode(mCurrentPlayingVideoCode)
                        .ticket(mMediaRates.getTicket())
                        .bitrate(getCurrentBitrate())
                        .online("1")
                        .build());
                mIsFirstTime = false;
            }
        }
    }

    @Override
    public void onPlayStartClicked(String videoId, String duration, int playPosition) {
        // The key joins id and duration, e.g. "abc"+"30" gives "abc30", and a repeat pair sends
        // nothing; the position is integer-divided by 1000, so 65400 becomes "65".
        if (!TextUtils.equals(videoId + duration, mPreviousPauseResume)) {
            mPreviousPauseResume = videoId + duration;
            WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayResume",
                    mIpAddress, mAppVersion, UserRepository.getUserToken(mContext))
                    .videoCode(videoId)
                    .positionInSecs(playPosition / 1000 + "")
                    .resumeDurationInSecs(duration)
                    .build());
        }
    }

    @Override
    public void onPlayStopped(String videoId, String oriBitrate, String duration, int playPosition, String autoRate) {
        LogUtils.LOGD("WIME", "duration: " + duration + ", position: " + playPosition);
        // PlayE is sent only when duration is non-empty and not "0" and the position is non-zero.
        if (!TextUtils.isEmpty(duration) && !TextUtils.equals("0", duration) && playPosition != 0) {
            WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayE",
                    mIpAddress, mAppVersion, UserRepository.getUserToken(mContext))
                    .videoCode(videoId)
                    .ticket(mMediaRates.getTicket())
                    .watchingDurationInSecs(duration)
                    .online("1")
                    .build());
        }
    }

    @Override
    public void onPlayCompleted(String videoId, String bitrate) {
        // Re-arms PlayS for the next start.
        mIsFirstTime = true;
        mView.releaseVideo();
        mView.showPlayStopped();
        // The saved position is reset to 0 so this video starts from the beginning next time.
        updatePlayPosition(videoId, 0);
        mView.showNoticeAtEnd(true);
        // The first countdown tick runs immediately.
        mHandler.sendEmptyMessage(PLAY_COMPLETED);

    }

    @Override
    public MediaRates getVideoMetadata() {
        return mMediaRates;
    }

    @Override
    public String getCurrentBitrate() {
        // Null when no rate is chosen; otherwise the rate value as a string.
        return mCurrentRate == null ? null : mCurrentRate.getRate() + "";
    }

    @Override
    public void cancelPlayNext() {
        mView.onPlayNextCanceled();
        // Drops the pending tick and resets mCountDownTimer.
        mHandler.removeMessages(PLAY_COMPLETED);
        mCountDownTimer = 0;
    }

    // Counts down after completion, then starts the next episode
    private final Handler mHandler = new Handler() {

        // Runs on the looper of the thread that built the presenter, since the no-argument Handler
        // constructor uses the current thread's looper.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAY_COMPLETED:
                    // Ticks every 100 ms while the counter is 0 to 100, showing each value: 101
                    // ticks, and the tick seeing 101 starts the next episode about 10.1 s after
                    // completion.
                    if (mCountDownTimer <= 100) {
                        mView.refreshTimer(Integer.toString(mCountDownTimer++));
                        sendEmptyMessageDelayed(PLAY_COMPLETED, 100);
                    } else {
                        // Same advance as onPlayNextVideo, plus hiding the end notice and
                        // resetting the counter.
                        mView.onPlayNextStart(getNextEpisode());
                        mView.showNoticeAtEnd(false);
                        mCountDownTimer = 0;
                        mCurrentEpisodeNumber++;
                        mNextVideo = null;
                        // Drops any tick still queued.
                        removeMessages(PLAY_COMPLETED);
                    }
                    break;
            }
        }
    };
}
