/*
 * Presenter for the downloads screen: it loads the download list, handles pause, resume, delete
 * and edit actions, and pushes each result to the view. The constructor builds a result receiver
 * and hands it to the shared DownloadManager, so results from background work come back through
 * one callback that either deletes the episode or refreshes its row. The list request runs on the
 * io scheduler and is delivered on the main thread. It is tracked in a CompositeSubscription,
 * which is cleared before each new request and again in onUnsubscribe. A delete is done directly
 * in the repository, or passed to the download manager, depending on the video's download status.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.background.ServiceResultReceiver;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DownloadingViewerPresenter implements DownloadingViewerContract.Presenter {

    private final DownloadManager mDownloadManager;

    /**
     * Holds only the current list request, because requestAllDownloading clears it before adding a
     * new one.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private final ServiceResultReceiver mResultReceiver;

    private DownloadingViewerContract.View mView;

    private DownloadsRepository mDownloadsRepository;

    private final VideoDetailsRepository mDetailsRepository;

    private final Context mContext;

    @Inject
    public DownloadingViewerPresenter(
            DownloadingViewerContract.View view,
            VideoDetailsRepository detailsRepository,
            DownloadsRepository downloadsRepository
    ) {
        mView = view;
        mDetailsRepository = detailsRepository;
        mDownloadsRepository = downloadsRepository;

        mContext = mView.getContext();
        // A Handler built with no arguments binds to the current thread's Looper, so the presenter
        // must be constructed on a thread that has one, and the callbacks run on that thread.
        mResultReceiver = new ServiceResultReceiver(
                new Handler(),
                (resultCode, resultData) -> {
                    Video video = resultData.getParcelable(PipelineService.EXTRA_DATA_NEW_STATE);
                    switch (resultCode) {
                        // Result code 5 removes the episode from the repository and the view. Any
                        // other code refreshes the video's row, except that a video with status 4
                        // is removed from the list.
                        case 5:
                            doRealDeleteAndNotifyView(video);
                            break;
                        default:
                            if (video != null && mView != null) {
                                if (video.getDownloadStatus() == 4) {
                                    mView.showRemoveEpisode(video);
                                } else {
                                    mView.showDownloadStateChanged(video);
                                }
                            }
                    }
                }
        );
        // The receiver is passed to the manager singleton so that manager results are routed back
        // into the callback above.
        mDownloadManager = DownloadManager.getInstance(mContext, mResultReceiver);
    }

    private void doRealDeleteAndNotifyView(Video video) {
        // This delete is not added to mSubscriptions, so onUnsubscribe does not cancel it. The
        // view is updated right away without waiting for its result.
        mDetailsRepository.deleteEpisodeByCode(video)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        aBoolean -> Timber.d("delete video %s, code %s", aBoolean, video.getCode()),
                        throwable -> throwable.printStackTrace()
                );
        mView.showRemoveEpisode(video);
    }

    @Override
    public void requestAllDownloading() {
        if (mView.isInactive()) {
            return;
        }
        mView.setProgressIndicator(true);
        mView.setEmptyDownloadsVisibility(View.GONE);
        mView.showError(null);

        Timber.d("request all downloading ");

        // clear unsubscribes any earlier request but keeps the composite usable, so an earlier
        // load cannot overwrite a newer one.
        mSubscriptions.clear();
        Subscription subscription = mDownloadsRepository.retrieveDownloads(4, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        videos -> {
                            // The progress indicator is not hidden here; only the error and
                            // completion callbacks turn it off.
                            if (videos == null || videos.isEmpty()) {
                                mView.setEmptyDownloadsVisibility(View.VISIBLE);
                            } else {
                                Timber.d("update all downloads");
                                // If any video has status 2 the flag is false. For example,
                                // statuses [1, 2] give isDownloadingContained true, so
                                // showPauseOrResume(false) is called.
                                mView.showPauseOrResume(!isDownloadingContained(videos));
                                mView.showAllDownload(videos);
                            }
                        },
                        throwable -> {
                            mView.setProgressIndicator(false);
                            mView.showError(Error.adapt(throwable));
                        },
                        () -> mView.setProgressIndicator(false)
                );
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDeleteDownload(Video video) {
        if (video == null) {
            mView.showError(new Error(Error.ERROR_INCOMPATIBLE_DELETE_VIDEO));
            return;
        }

        // For example, status 2 goes to the download manager, while status 3 or 4 is deleted at
        // once.
        if (canDirectDelete(video)){
            doRealDeleteAndNotifyView(video);
        }else {
            mDownloadManager.deleteDownload(video);
        }
    }

    @Override
    public void onDeleteDownloads(SparseArray<Video> videos) {
        // The loop indexes with valueAt because SparseArray keys may be non-contiguous. Each entry
        // goes through the single-delete path, so a null entry shows its own error, and edit mode
        // is toggled once after the loop.
        for (int i = 0; i < videos.size(); i++) {
            onDeleteDownload(videos.valueAt(i));
        }
        mView.onEditMode();
    }

    @Override
    public void onDownloadOperating(Video video) {
        if (video == null) {
            mView.showError(new Error(Error.ERROR_INCOMPATIBLE_DOWNLOADING_HANDLE));
        } else {
            // The view reflects the operation before the manager acts on it.
            mView.showDownloadStateChanged(video);
            mDownloadManager.handleDownloadOperation(video);
        }
    }

    // Downloads with status 1 or 2 are still handled by the download manager
    private boolean canDirectDelete(Video video) {
        int status = video.getDownloadStatus();
        return !(status == 2 || status == 1);
    }

    @Override
    public void onViewPause() {
        mDownloadManager.onPause();
    }

    @Override
    public void onViewResume() {
        mDownloadManager.onResume();
    }

    @Override
    public void onDownloadOperating(List<Video> videos, boolean resume) {
        // The view is told the opposite of resume, so resume true calls showPauseOrResume(false).
        mView.showPauseOrResume(!resume);
        mDownloadManager.handleDownloadOperationOnVideos(videos, resume);
    }

    @Override
    public void onEditVideo(List<Video> videos) {
        // For a null or empty list, edit mode is not entered.
        if (videos == null || videos.isEmpty()) {
            mView.showEmptyEdit(true);
        } else {
            onEditVideo();
        }
    }

    @Override
    public void onEditVideo() {
        mView.onEditMode();
    }

    private boolean isDownloadingContained(List<Video> videos) {
        // The loop returns on the first video with status 2, and an empty list returns false.
        for (Video video : videos) {
            if (video.getDownloadStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUnsubscribe() {
        // The composite stays reusable, so a later requestAllDownloading can still add to it.
        mSubscriptions.clear();
    }
}
