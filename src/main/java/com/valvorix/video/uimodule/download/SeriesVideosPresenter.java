package com.valvorix.video.uimodule.download;

import android.util.SparseArray;

import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds the edit-mode flag and turns view actions into repository calls.
 */
public class SeriesVideosPresenter implements SeriesVideosContract.Presenter {

    private boolean mEditMode;

    private final VideoDetailsRepository mRepository;

    private final SeriesVideosContract.View mView;

    @Inject
    public SeriesVideosPresenter(SeriesVideosContract.View view, VideoDetailsRepository repository) {
        mRepository = repository;
        mView = view;
    }

    @Override
    public void onDeleteSelectDownload(SparseArray<Video> videos) {
        for (int i = 0; i < videos.size(); i++) {
            onDeleteDownload(videos.valueAt(i));
        }

        // Runs after every delete has been started, not after they finish.
        onEditVideo(false);
    }

    @Override
    public void onDeleteDownload(final Video video) {
        // Deletion runs on the io scheduler and results arrive on the main thread. Success
        // removes the row and failures are only printed.
        mRepository.deleteEpisodeByCode(video).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mView.showRemoveVideo(video);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        // The row is removed only once the repository reports the delete, so a failed delete
        // keeps it in the list.
    }

    @Override
    public void onOpenVideo(Video video) {
        mView.showVideo(video);
    }

    @Override
    public void onEditVideo(List<Video> videos) {
        // A null or empty list never enters edit mode and leaves the flag unchanged.
        if (videos == null || videos.isEmpty()) {
            mView.showEmptyEdit(true);
            return;
        }

        // Flips the stored flag, then pushes the new value to the view.
        onEditVideo(mEditMode = !mEditMode);
    }

    @Override
    public void onEditVideo(boolean edit) {
        mView.setEditMode(mEditMode = edit);
    }
}
