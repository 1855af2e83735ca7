package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadingViewerContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the DownloadingViewerContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class DownloadingViewerPresenterModule {
    private final DownloadingViewerContract.View mView;

    public DownloadingViewerPresenterModule(DownloadingViewerContract.View view) {
        mView = view;
    }

    @Provides
    DownloadingViewerContract.View provideDownloadingViewerView() {
        return mView;
    }
}
