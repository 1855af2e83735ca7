/*
 * Loads filter menu options for an options view. It checks that the view is active, shows
 * progress, and fetches from the repository on an io thread. The result is delivered on the main
 * thread, where a successful response shows the options list. An unsuccessful response or an error
 * only hides the progress.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.util.LogUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OptionsPresenter implements OptionsContract.Presenter {
    private final OptionsContract.View mView;
    private final VideosRepository mVideosRepository;

    @Inject
    public OptionsPresenter(OptionsContract.View view, VideosRepository repository) {
        mView = view;
        mVideosRepository = repository;
    }

    @Override
    public void loadFilterMenus(String menu, String url) {
        // The view is checked only before the request starts; the callbacks below update the view
        // without checking again.
        if (mView.isInactive()) {
            return;
        }
        mView.showProgress(true);

        mVideosRepository.fetchFilterOptions(menu, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filterMenuResponse -> {
                    LogUtils.LOGD("filterMenuResponse", filterMenuResponse.toString());
                    // Showing the options depends on success; the progress indicator is
                    // hidden either way.
                    mView.showProgress(false);
                    if (filterMenuResponse.isSuccessful()) {
                        mView.showOptions(filterMenuResponse.getFilterMenuVoList());
                    }
                }, throwable -> {
                    // Errors are logged and hide the progress, and the view gets no error message.
                    LogUtils.LOGD("filterMenuResponse", String.valueOf(throwable));
                    mView.showProgress(false);
                }, () -> { });
    }
}
