package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadingOverviewContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the DownloadingOverviewContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class FoldingDownloadsPresenterModule {
    private final DownloadingOverviewContract.View mView;

    public FoldingDownloadsPresenterModule(DownloadingOverviewContract.View view) {
        mView = view;
    }

    @Provides
    DownloadingOverviewContract.View provideFoldingDownloadsView() {
        return mView;
    }
}
