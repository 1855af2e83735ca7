/*
 * Connects the overview view to the downloads repository, the video details repository and the
 * download service. Repository work runs on the IO scheduler and results are observed on the
 * Android main thread. The presenter loads the summary, totals the progress of unfinished videos,
 * and deletes videos either directly or through the service depending on their status. Service
 * results arrive through a ServiceResultReceiver and trigger refreshes or deletions. The summary
 * subscription is kept in mSubscriptions and cleared on pause or when a new request starts.
 */
package com.valvorix.video.uimodule.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.background.ServiceResultReceiver;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Downloading Overview Presenter.
 */

public class DownloadingOverviewPresenter implements DownloadingOverviewContract.Presenter {

    private final DownloadingOverviewContract.View mView;
    private final DownloadsRepository mRepository;
    private final VideoDetailsRepository mVideoDetailsRepository;
    private final ResultReceiver mReceiver;
    private final DownloadManager mServiceManager;
    /**
     * Running totals; both are reset at the start of each non-empty requestAllDownloads pass.
     */
    private long mDownloadedSize;
    private long mTotalSize;
    private final CompositeSubscription mSubscriptions;

    @Inject
    public DownloadingOverviewPresenter(DownloadingOverviewContract.View view,
                                        DownloadsRepository repository,
                                        VideoDetailsRepository videoDetailsRepository) {
        mSubscriptions = new CompositeSubscription();
        mView = view;
        mRepository = repository;
        mVideoDetailsRepository = videoDetailsRepository;
        // new Handler() binds to the looper of the thread that builds the presenter (the
        // fragment's onCreate), so service results are delivered on that thread.
        mReceiver = new ServiceResultReceiver(new Handler(), mDownloadResultReceiver);
        mServiceManager = DownloadManager.getInstance(mView.getContext(), mReceiver);
    }

    @Override
    public void requestSummary() {
        if (!mView.isInactive()) {
            // Drops any earlier summary stream so only one subscription updates the view at a
            // time.
            mSubscriptions.clear();
            Subscription subscription = mRepository.retrieveDownloadingSummary()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .filter(downloadStats -> downloadStats != null)
                    .subscribe(downloadStats -> {
                        // A zero count hides the row, and a stream error also hides it.
                        if (downloadStats.getCount() == 0) {
                            mView.setEmptyViewVisible(true);
                        } else {
                            mView.setEmptyViewVisible(false);
                            mView.updateDownloadState(downloadStats);
                        }
                    }, throwable -> mView.setEmptyViewVisible(true));
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onViewPause() {
        if (mServiceManager != null) mServiceManager.onPause();
        onUnsubscribe();
    }

    @Override
    public void onViewResume() {
        if (mServiceManager != null) mServiceManager.onResume();
    }

    @Override
    public void onDeleteDownloading(DownloadStats stats) {
        // A null summary, as before the first load, deletes nothing.
        if (stats != null) {
            List<Video> videos = stats.getVideos();
            LogUtils.LOGD(getClass().getSimpleName(), "video size " + videos.size());
            for (Video v : videos) {
                // Videos in status 1 or 2 go through the service; every other status is removed
                // from the repository directly.
                if (canDirectDelete(v)) {
                    deleteVideo(v);
                } else {
                    mServiceManager.deleteDownload(v);
                }
            }
            // The row hides right away without waiting for the deletions to finish.
            mView.setEmptyViewVisible(true);
        }
    }

    /**
     * Fire-and-forget: the result is ignored and failures are only printed.
     */
    private void deleteVideo(final Video v) {
        mVideoDetailsRepository.deleteEpisodeByCode(v)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> {

                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public void requestAllDownloads() {
        // status 4: download complete
        mRepository.retrieveDownloads(4, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(videos -> {
                    if (videos != null && !videos.isEmpty()) {
                        mDownloadedSize = 0;
                        mTotalSize = 0;
                        for (Video v : videos) {
                            // Completed videos are skipped, e.g. one video at 40% of 500 bytes
                            // plus one finished video gives 200/500.
                            if (v.getDownloadStatus() != 4) {
                                mDownloadedSize += v.getDownloadProgress()
                                        * v.getTotalSize() / 100;
                                mTotalSize += v.getTotalSize();
                            }
                        }
                        mView.updateDownloadProgress(mDownloadedSize, mTotalSize);
                    } else {
                        // A null or empty list, or an error, reports 0/0, which the fragment shows
                        // as 0%.
                        mView.updateDownloadProgress(0, 0);
                    }
                },throwable -> mView.updateDownloadProgress(0, 0));
    }

    // Videos in status 1 or 2 are still handled by the download service
    private boolean canDirectDelete(Video v) {
        int status = v.getDownloadStatus();
        return status != 2
                && status != 1;
    }

    private final ServiceResultReceiver.Receiver mDownloadResultReceiver =
            new ServiceResultReceiver.Receiver() {
                @Override
                public void onReceiveResult(int resultCode, Bundle resultData) {
                    // The updated video travels in the result Bundle under EXTRA_DATA_NEW_STATE.
                    Video v = resultData.getParcelable(PipelineService.EXTRA_DATA_NEW_STATE);
                    LogUtils.LOGD(DownloadingOverviewPresenter.class.getSimpleName(), " result code " + resultCode);
                    // Codes 1 and 4 refresh the progress and the summary; code 5 deletes the video
                    // record and hides the row; any other code is ignored.
                    switch (resultCode) {
                        case 1:
                        case 4:
                            requestAllDownloads();
                            DownloadStats ds = DownloadStats.asDownloadStats(v);
                            if (ds.getStatus() == 4) {
                                // A completed download tells the parent downloads viewer to
                                // refresh.
                                mView.notifyDownloadsViewer();
                            }
                            if (ds.getCount()==0) {
                                mView.setEmptyViewVisible(true);
                            } else {
                                mView.updateDownloadState(ds);
                            }
                            break;
                        case 5:
                            deleteVideo(v);
                            mView.setEmptyViewVisible(true);
                            break;
                    }
                }
            };

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }
}
