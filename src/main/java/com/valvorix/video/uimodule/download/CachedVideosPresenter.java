/*
 * Loads a user's downloaded videos and pushes the result into the view. requestCachedVideo shows a
 * progress indicator and subscribes to the downloads repository on the io scheduler. It reports
 * back through a MainThreadCallback whose handlers fill the list, show the empty state or show an
 * error. The two open methods only forward navigation to the view.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.schedulers.Schedulers;

public class CachedVideosPresenter implements CachedVideosContract.Presenter {

    private final DownloadsRepository mRepository;
    private final CachedVideosContract.View mView;

    @Inject
    public CachedVideosPresenter(CachedVideosContract.View view, DownloadsRepository
            repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void requestCachedVideo(String userToken) {
        // Returns before touching the view or the repository when the view is already inactive.
        if (mView.isInactive()) {
            return;
        }

        mView.setProgressIndicator(true);
        // Null is sent before loading; a real Error is sent only from the failure handler.
        mView.showError(null);
        MainThreadCallback<List<Video>> callback = new
                MainThreadCallback<List<Video>>() {
                    @Override
                    protected void onMTSuccess(List<Video> videos) {
                        // Checked again because the view may have detached while the query was
                        // running.
                        if (mView.isInactive()) {
                            return;
                        }
                        mView.setProgressIndicator(false);
                        // A null list is treated like an empty one.
                        if (videos == null || videos.isEmpty()) {
                            mView.setEmptyCacheVisible(true);
                        } else {
                            mView.setEmptyCacheVisible(false);
                            mView.showCacheVideos(videos);
                        }
                    }

                    @Override
                    protected void onMTException(com.valvorix.video.model.api.Error error) {
                        if (mView.isInactive()) {
                            return;
                        }
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                    }
                };
        mRepository.retrieveDownloads(4, false).subscribeOn(Schedulers.io()).subscribe(callback::onSuccess,
                throwable -> callback.onFail(com.valvorix.video.model.api.Error.adapt(throwable)));
    }

    @Override
    public void openMoreCachedVideos() {
        mView.showMoreCachedVideos();
    }

    @Override
    public void openCachedVideo(Video video) {
        mView.showCachedVideo(video);
    }
}
