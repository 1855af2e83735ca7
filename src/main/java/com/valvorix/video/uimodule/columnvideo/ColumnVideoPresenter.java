/*
 * Loads a column's videos from SubjectsRepository on an io thread and delivers them to the
 * contract view on the main thread. The request is bracketed by the view's progress indicator.
 */
package com.valvorix.video.uimodule.columnvideo;

import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColumnVideoPresenter implements ColumnVideoContract.Presenter {

    private final ColumnVideoContract.View mView;
    private final SubjectsRepository mRepository;

    @Inject
    public ColumnVideoPresenter(ColumnVideoContract.View view, SubjectsRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void requestColumnVideos(String cId) {
        // The spinner is switched on before the request. It is switched off after a
        // successful response has been shown, or when the request fails.
        mView.showProgress(true);
        mRepository.fetchColumnVideos(cId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((columnVideosResponse) -> {
                    List<Video> videos = columnVideosResponse.getVideos();
                    mView.showColumnVideos(videos);
                    mView.showProgress(false);
                }, (throwable) -> mView.showProgress(false));
    }
}
