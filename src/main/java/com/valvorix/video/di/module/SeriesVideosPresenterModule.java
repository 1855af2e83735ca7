/*
 * Binds the series videos view given to its constructor into the Dagger graph;
 * provideSeriesVideosView() returns that single stored instance on every call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.SeriesVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SeriesVideosPresenterModule {
    private final SeriesVideosContract.View mView;

    public SeriesVideosPresenterModule(SeriesVideosContract.View view) {
        mView = view;
    }

    @Provides
    SeriesVideosContract.View provideSeriesVideosView() {
        return mView;
    }
}
