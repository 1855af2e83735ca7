package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadSeriesContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the DownloadSeriesContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class DownloadViewerPresenterModule {
    private final DownloadSeriesContract.View mView;

    public DownloadViewerPresenterModule(DownloadSeriesContract.View view) {
        mView = view;
    }

    @Provides
    DownloadSeriesContract.View provideDownloadViewerView() {
        return mView;
    }
}
