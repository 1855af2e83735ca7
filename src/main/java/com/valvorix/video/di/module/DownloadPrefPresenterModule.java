package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadPrefContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the DownloadPrefContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class DownloadPrefPresenterModule {
    private final DownloadPrefContract.View mView;

    public DownloadPrefPresenterModule(DownloadPrefContract.View view) {
        mView = view;
    }

    @Provides
    DownloadPrefContract.View provideDownloadPrefView() {
        return mView;
    }
}
