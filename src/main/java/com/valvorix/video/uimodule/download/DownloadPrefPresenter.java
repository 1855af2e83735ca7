/*
 * Drives a download-options screen: it loads a series' episodes, fetches the quality rates offered
 * for download, fetches per-episode sizes, and queues single or batch downloads with the download
 * manager. Repository calls run as Rx chains subscribed on the io scheduler and observed on the
 * main thread, and their results go straight into the view. A download needs rates, so an item
 * without them is parked in mPendingDownloads while its rates are fetched;
 * prepareToEnqueueDownload then picks a rate, checks free storage, persists the episode, enqueues
 * it and refreshes the summary. Batch downloads run through the same single-episode path, sharing
 * mDownloadingAll, mQueuingAll, mQueuingAllResult and mHasNotToast so that the batch indicator is
 * hidden only once the pending map drains.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.common.base.Strings;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.tracker.data.Event;
import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.WMAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DownloadPrefPresenter implements DownloadPrefContract.Presenter {

    /**
     * Passed to alertMobileNetworkUse so the mobile-network prompt can tell whether a single or a
     * batch download raised it.
     */
    final static int REQUEST_TYPE_SINGLE_DOWNLOAD = 1;
    final static int REQUEST_TYPE_ALL_DOWNLOADS = 2;

    /**
     * The episodes, rates and summary composites are cleared before each new request of their
     * kind, so only the latest such request reports to the view.
     */
    private final CompositeSubscription mEpisodesSubscriptions = new CompositeSubscription();
    private final CompositeSubscription mRatesSubscriptions = new CompositeSubscription();
    /**
     * Holds the per-episode size requests; it is not cleared before adding, so repeated loads
     * accumulate until onUnsubscribe.
     */
    private final CompositeSubscription mLoadVideosSizeSubscriptions = new CompositeSubscription();
    private final CompositeSubscription mSummarySubscriptions = new CompositeSubscription();
    private final DownloadPrefContract.View mView;
    private final DownloadsRepository mSummaryRepository;
    private final VideoDetailsRepository mVideoRepository;
    private final VideosRepository mVideosRepository;
    private Context mContext;
    private DownloadManager mDownloadManager;
    /**
     * Once true, loadAvailableRates returns early, so rates are fetched at most once per
     * presenter; a failed fetch leaves it false so a later call retries.
     */
    private boolean mIsRateLoaded;
    /**
     * Set by selectDownloadingRate, or to the first rate name by extractRates;
     * prepareToEnqueueDownload refuses to download while it is null or empty.
     */
    private String mSelectedRate;
    private int mCount;
    /**
     * True from the start of a batch until removePendingDownloads finds the pending map empty
     * outside the loop; it selects the batch branches in prepareToEnqueueDownload and
     * releasePendingDownload.
     */
    private boolean mDownloadingAll;
    /**
     * True while the download-all loop runs; the batch cannot end during it.
     */
    private boolean mQueuingAll;
    /**
     * Holds the fetchingResult of the latest removePendingDownloads call, which becomes the result
     * reported when the batch ends.
     */
    private boolean mQueuingAllResult;
    /**
     * While true, a storage shortage is reported; during a batch the first shortage sets it false
     * so later episodes fail quietly, and the batch end sets it true again.
     */
    private boolean mHasNotToast = true;
    /**
     * Keyed by video code; an entry exists while that episode's rates are being fetched, which
     * also stops a second fetch for the same code.
     */
    private HashMap<String, VideoWithRates> mPendingDownloads = new HashMap<String,
            VideoWithRates>();

    /**
     * The context is read from the view here, so the view must already supply one; the same
     * context serves the download manager, sign-in checks and storage lookups.
     */
    @Inject
    public DownloadPrefPresenter(
            DownloadPrefContract.View view,
            VideoDetailsRepository repository,
            VideosRepository videosRepository,
            DownloadsRepository downloadsSummaryRepository) {
        mView = view;
        mVideoRepository = repository;
        mVideosRepository = videosRepository;
        mContext = mView.getContext();
        mDownloadManager = DownloadManager.getInstance(mContext, null);
        mSummaryRepository = downloadsSummaryRepository;
    }

    @Override
    public void loadEpisodes(String videoCode, String userToken) {
        // Clears the previous episode request, shows the loading indicator and disables episode
        // selection; the indicator is hidden by completion, an error or a rates success.
        if (mView.isInactive()) {
            return;
        }

        mView.setLoadingProgressIndicator(true);
        mView.setSelectEpisodeEnable(false);
        mEpisodesSubscriptions.clear();

        Subscription subscription = mVideosRepository
                .fetchVideoPlaylistByCode(videoCode, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                            if (videos != null && !videos.isEmpty()) {
                                mView.showSeries(wrapVideos(videos));
                                mView.setEpisodesNum(videos.size());

                                // Rates for the whole list are fetched using the first episode's
                                // code, and only on a rates success is episode selection enabled
                                // again.
                                Video video = videos.get(0);
                                loadAvailableRates(video.getCode(),
                                        UserRepository.getUserToken(mContext), "download");

                                // Sizes are fetched per episode only when the first episode is of
                                // the rich-content view type.
                                if (video.isRichContentViewType()) {
                                    loadVideoSizeIteratively(videos);
                                }
                            } else {

                                mView.showEmptyEpisodes();
                            }
                        },
                        throwable -> {
                            Timber.d("throwable %s", throwable);
                            mView.setLoadingProgressIndicator(false);
                            mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
                        },
                        () -> {
                            mView.setLoadingProgressIndicator(false);
                        });

        mEpisodesSubscriptions.add(subscription);
    }

    /**
     * Starts one rate request per episode, all running at once; null results are filtered out, so
     * no update happens for them, and a failure marks that episode's wrapper as having no rates.
     */
    private void loadVideoSizeIteratively(List<Video> videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }

        for (Video video : videos) {
            Subscription subscription = mVideoRepository
                    .requestVideoSourceUrl("download", video.getCode())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .filter(mediaRates -> mediaRates != null)
                    .subscribe(mediaRates -> {
                                mView.updateVideoDownloadingState(
                                        new VideoWithRates(video, mediaRates),
                                        false/*isDownloading*/);
                            },
                            throwable -> {
                                mView.updateVideoDownloadingState(
                                        new VideoWithRates(video, null).ratesUnavailable(true),
                                        false/*isDownloading*/);
                            });
            mLoadVideosSizeSubscriptions.add(subscription);
        }
    }

    /**
     * Every wrapper starts without rates, so downloading one goes through the rate fetch in
     * requestDownloadEpisode.
     */
    private List<VideoWithRates> wrapVideos(List<Video> videos) {
        List<VideoWithRates> videoWithRates = new ArrayList<>();
        for (Video video : videos) {
            videoWithRates.add(new VideoWithRates(video, null));
        }
        return videoWithRates;
    }

    @Override
    public void selectDownloadingRate(String rate) {
        // Not checked against the loaded rates; if the name matches none, prepareToEnqueueDownload
        // falls back to the first rate.
        mSelectedRate = rate;
        mView.showSelectRate(rate);
        mView.collapseRatesView();
    }

    @Override
    public void requestDownloadEpisode(VideoWithRates videoWithRates, boolean
            hasCheckedNetwork) {
        // The guards run in order: missing input, already downloading, permissions, sign-in, then
        // the mobile-network prompt; each ends the request without adding a pending entry.
        if (videoWithRates == null || videoWithRates.mVideo == null) {
            return;
        }

        if (videoWithRates.mVideo.isDownloadingStatus()) {
            return;
        }

        if (mView.requestPermissionIfNeeded()) {
            // Return if missing required permissions.
            return;
        }

        if (!isUserSignIn()) {
            return;
        }

        // On a mobile connection the request stops until it is made again with hasCheckedNetwork
        // true.
        if (NetworkUtil.isMobileConnected() && !hasCheckedNetwork) {
            mView.alertMobileNetworkUse(REQUEST_TYPE_SINGLE_DOWNLOAD);
            return;
        }

        String videoCode = videoWithRates.mVideo.getCode();
        // With rates already known the download is prepared at once; otherwise the rates are
        // fetched first.
        if (videoWithRates.getRates() != null) {
            prepareToEnqueueDownload(videoWithRates, mSelectedRate);
        } else {
            // The entry is stored before the request starts, so a repeated tap while the fetch is
            // running is ignored.
            if (mPendingDownloads.get(videoCode) == null) {
                mPendingDownloads.put(videoCode, videoWithRates);
                mVideoRepository.requestVideoSourceUrl("download", videoCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .filter(mediaRates -> mediaRates != null)
                        .subscribe(mediaRates -> {
                                    // The rates are stored on the same wrapper object that the
                                    // view received, then the chosen rate is applied.
                                    videoWithRates.setRates(mediaRates);
                                    prepareToEnqueueDownload(videoWithRates, mSelectedRate);
                                },
                                throwable -> {
                                    mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
                                    releasePendingDownload(videoCode);
                                },
                                () -> {
                                    // A null result yields no rates, so the entry is released.
                                    if (videoWithRates.getRates() == null) {
                                        releasePendingDownload(videoCode);
                                    }
                                });
            }
        }
    }

    private void prepareToEnqueueDownload(VideoWithRates videoWithRates, String rate) {
        Video download = videoWithRates.mVideo;
        MediaRates mediaRates = videoWithRates.mRates;
        final String videoCode = download.getCode();
        // Checks the field rather than the rate argument; without a selection nothing is queued
        // and NO_RATE_SELECTED is shown.
        if (Strings.isNullOrEmpty(mSelectedRate)) {
            mView.showDownloadError(videoCode, ErrorType.NO_RATE_SELECTED);
            return;
        }

        // When mediaRates is null the method does nothing at all.
        if (mediaRates != null) {
            List<MediaRates.Rate> rates = mediaRates.getRates();
            if (rates == null || rates.isEmpty()) {
                mView.showDownloadError(videoCode, ErrorType.NO_DOWNLOADABLE_SOURCE_AVAILABLE);
                return;
            }

            MediaRates.Rate toDownloadRate = null;
            // The rate is matched by exact name, falling back to the first entry; for example,
            // with rates 720p and 480p and a selection of 1080p, 720p is downloaded.
            if (!TextUtils.isEmpty(rate)) {
                for (MediaRates.Rate item : rates) {
                    if (TextUtils.equals(item.getName(), rate)) {
                        toDownloadRate = item;
                        break;
                    }
                }
                if (toDownloadRate == null) {
                    toDownloadRate = rates.get(0);
                }
            } else {
                toDownloadRate = rates.get(0);
            }

            String storagePath = FileStorage.getAppStorageFilePath(mContext);
            if (storagePath == null) {
                mView.showDownloadError(videoCode, ErrorType.NO_AVAILABLE_STORAGE_PATH);
                return;
            }

            // Free space must cover the rate size plus 32 MiB (33,554,432 bytes); a
            // 500,000,000-byte rate needs at least 533,554,432 bytes available.
            long availableBytes = FileUtil.getAvailableStorageInBytes(storagePath);
            // Read once, so every branch below uses the same mode even if removePendingDownloads
            // later resets the field.
            boolean downloadingAll = mDownloadingAll;
            if (availableBytes < (toDownloadRate.getSize() + (32 * 1024 * 1024L))) {
                if (mHasNotToast) {
                    mView.showDownloadError(videoCode, ErrorType.SHORTAGE_STORAGE);
                }

                if (downloadingAll && mHasNotToast) {
                    mHasNotToast = false; // To only show once error toast.
                }

                // In a batch, a shortage counts as a finished episode with a false result, so the
                // batch can still end.
                if (downloadingAll) {
                    removePendingDownloads(videoCode, false /*fetchingResult*/);
                }
                return;
            }

            // Copies the chosen rate's URL, size, name, bitrate and cookie onto the video and sets
            // its download status before it is persisted and queued.
            download.setUrl(toDownloadRate.getUri());
            download.setTotalSize(toDownloadRate.getSize());
            download.setResolution(toDownloadRate.getName());
            download.setDownloadStatus(1);
            download.setBitrate(Integer.toString(toDownloadRate.getRate()));
            download.setCookie(toDownloadRate.getCookie());

            // Persists the updated episode without waiting for the result, before the manager is
            // handed the same object.
            updateEpisodeState(download);

            // Starts downloading.
            mDownloadManager.enqueue(download);

            // Tracks the download start.
            WMAnalytics.trackDownloadEvent(new Event.DownloadBuilder("dlstart",
                    videoCode, download.getBitrate(), null, null, null).build());

            // Updates the UI.
            if (downloadingAll) {
                // In a batch the episode counts toward the batch end with a true result, and the
                // view gets false for isDownloading; a single download gets true.
                removePendingDownloads(videoCode, true /*fetchingResult*/);
                mView.updateVideoDownloadingState(videoWithRates, false);
            } else {
                mPendingDownloads.remove(videoCode);
                mView.updateVideoDownloadingState(videoWithRates, true);
            }

            // Requests downloading summary.
            requestSummary();
        }
    }

    /**
     * The batch result is that of the last episode to finish: if two episodes are queued (true)
     * and the last fails on storage (false), the view receives false.
     */
    private void removePendingDownloads(String videoCode, boolean fetchingResult) {
        mPendingDownloads.remove(videoCode);
        mQueuingAllResult = fetchingResult;
        // The batch ends when no pending entries remain outside the download-all loop: the flag is
        // cleared, the indicator hidden and the toast allowed again.
        if (mPendingDownloads.size() == 0 && !mQueuingAll) {
            mDownloadingAll = false; // Resets to false.
            mView.showFetchingAllVideoSourceUrl(false, fetchingResult);
            mHasNotToast = true;
        }
    }

    /**
     * Used when a rate fetch fails or yields nothing; in a batch that episode still counts toward
     * ending the batch.
     */
    private void releasePendingDownload(String videoCode) {
        if (mDownloadingAll) {
            removePendingDownloads(videoCode, false /*fetchingResult*/);
        } else {
            mPendingDownloads.remove(videoCode);
        }
    }

    private void updateEpisodeState(Video video) {
        // Logs the result and prints any error; nothing waits on it.
        mVideoRepository.updateEpisodeById(video)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> {
                            Timber.d("update episode state done %s", aBoolean);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        });
    }

    @Override
    public void loadAvailableRates(String videoCode, String userToken, String mode) {
        // The mode argument is not used; the request always asks for download sources of
        // videoCode.
        if (mView.isInactive() || mIsRateLoaded) {
            return;
        }

        mView.setRatesProgressIndicator(true);
        mView.setSelectRateEnabled(false);
        mRatesSubscriptions.clear();

        Subscription subscription = mVideoRepository
                .requestVideoSourceUrl("download", videoCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(mediaRates -> {
                            // Hides both indicators and enables selection; extractRates runs
                            // before showSelectRate, so the first rate replaces any earlier
                            // selection and is the one shown.
                            mView.setRatesProgressIndicator(false);
                            mView.setLoadingProgressIndicator(false);

                            mView.setSelectEpisodeEnable(true);

                            mView.setSelectRateEnabled(true);
                            mView.setSelectEpisodeEnable(true);
                            mView.showAvailableRates(extractRates(mediaRates));
                            mView.showSelectRate(mSelectedRate);
                            mIsRateLoaded = true;
                        },
                        throwable -> {
                            // On failure both selectors stay disabled and mIsRateLoaded stays
                            // false, so the next loadEpisodes or loadAvailableRates tries again.
                            mView.setSelectEpisodeEnable(false);
                            mView.setLoadingProgressIndicator(false);
                            mView.setRatesProgressIndicator(false);
                            mView.setSelectRateEnabled(false);
                            mIsRateLoaded = false;
                        });

        mRatesSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        // Forwards the screen's stop and start to the download manager's pause and resume.
        mDownloadManager.onPause();
    }

    @Override
    public void onStart() {
        mDownloadManager.onResume();
    }

    @Override
    public void openDownloadViewer() {
        if (!mView.isInactive()) {
            mView.showDownloadViewer();
        }
    }

    @Override
    public void requestSummary() {
        if (mView.isInactive()) {
            return;
        }

        // Replaces any summary request still running; null stats are filtered out, so they leave
        // the badge unchanged.
        mSummarySubscriptions.clear();
        Subscription subscription = mSummaryRepository
                .retrieveDownloadingSummary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(downloadStats -> downloadStats != null)
                .subscribe(downloadStats -> {
                            Timber.d("download stats %s", downloadStats);
                            mCount = downloadStats.getCount();
                            // A count above zero shows the badge with that number; zero, a
                            // negative count or an error hides it.
                            if (mCount > 0) {
                                mView.showCountSign(true);
                                mView.updateDownloadingCounts(mCount);
                            } else {
                                mView.showCountSign(false);
                            }
                        },
                        throwable -> {
                            mView.showCountSign(false);
                        });
        mSummarySubscriptions.add(subscription);
    }

    @Override
    public void requestToDownloadAllEpisodes(List<VideoWithRates> videos,
                                             boolean hasCheckedNetwork) {
        if (mView.isInactive()) {
            return;
        }

        if (mView.requestPermissionIfNeeded()) {
            // Return if missing required permissions.
            return;
        }

        if (videos == null || videos.isEmpty()) {
            return;
        }

        if (!isUserSignIn()) {
            return;
        }

        // Batches of more than 20 episodes are refused; 21 episodes yield TOO_MANY_VIDEOS with an
        // empty video code.
        if (videos.size() > 20) {
            mView.showDownloadError("", ErrorType.TOO_MANY_VIDEOS);
            return;
        }

        // The network prompt happens once for the batch; hasCheckedNetwork is then passed to each
        // episode so none prompts again.
        if (NetworkUtil.isMobileConnected() && !hasCheckedNetwork) {
            mView.alertMobileNetworkUse(REQUEST_TYPE_ALL_DOWNLOADS);
            return;
        }

        mDownloadingAll = true;

        // Shows all downloads are preparing.
        mView.showFetchingAllVideoSourceUrl(true, false);

        // Loops on downloading each episode.
        boolean hasUndownloaded = false; // Keeps tracking to reset state.
        // While this is true, removePendingDownloads cannot end the batch, so episodes that finish
        // at once during the loop don't hide the indicator early.
        mQueuingAll = true;
        // Reset so that a batch whose episodes all returned early reports false.
        mQueuingAllResult = false;
        for (VideoWithRates video : videos) {
            if (video.mVideo.isDownloadingStatus()) {
                continue;
            }
            hasUndownloaded = true;
            requestDownloadEpisode(video, hasCheckedNetwork);
        }
        mQueuingAll = false;

        // When every episode is already downloading, only the indicator is hidden and
        // mDownloadingAll stays true.
        if (!hasUndownloaded) {
            mView.showFetchingAllVideoSourceUrl(false, false);
        } else if (mPendingDownloads.isEmpty()) {
            removePendingDownloads("", mQueuingAllResult);
        }
    }

    /**
     * Keeps the rate names in their given order and selects the first; a null rate list yields an
     * immutable empty list and leaves mSelectedRate unchanged.
     */
    private List<String> extractRates(MediaRates media) {
        List<String> rates = new ArrayList<>();
        List<MediaRates.Rate> availableRates = media.getRates();
        if (availableRates != null) {
            for (MediaRates.Rate rate : availableRates) {
                rates.add(rate.getName());
            }
            if (!rates.isEmpty()) {
                mSelectedRate = rates.get(0);
            }
        } else {
            rates = Collections.emptyList();
        }
        return rates;
    }

    /**
     * Opens the login screen as a side effect when the user isn't signed in.
     */
    private boolean isUserSignIn() {
        boolean tokenAvailable = UserRepository.isUserSignIn(mContext);
        if (!tokenAvailable) {
            mView.showLoginActivity();
        }
        return tokenAvailable;
    }

    @Override
    public void onUnsubscribe() {
        // Clearing unsubscribes every tracked request but leaves the composites usable, so the
        // presenter can load again afterwards.
        mEpisodesSubscriptions.clear();
        mRatesSubscriptions.clear();
        mLoadVideosSizeSubscriptions.clear();
        mSummarySubscriptions.clear();
    }

    /**
     * Pairs a video with its download rates for the list adapter, plus a flag set when fetching
     * those rates failed; the item type is taken from the video.
     */
    static class VideoWithRates implements MultiItemEntity {
        final Video mVideo;
        private MediaRates mRates;
        private boolean mRatesUnavailable;

        public VideoWithRates(Video video, MediaRates rates) {
            mVideo = video;
            mRates = rates;
        }

        public boolean isRatesUnavailable() {
            return mRatesUnavailable;
        }

        /**
         * Returns this so the flag can be set while building, as the size-loading error handler
         * does.
         */
        public VideoWithRates ratesUnavailable(boolean ratesUnavailable) {
            mRatesUnavailable = ratesUnavailable;
            return this;
        }

        public MediaRates getRates() {
            return mRates;
        }

        public void setRates(MediaRates mediaRates) {
            this.mRates = mediaRates;
        }

        @Override
        public int getItemType() {
            return mVideo.getItemType();
        }
    }
}
