/*
 * Binds the history screen's View, fixed at construction, so every Dagger injection of
 * VideoHistoriesContract.View receives that one object.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.history.VideoHistoriesContract;

import dagger.Module;
import dagger.Provides;

@Module
public class HistoriesPresenterModule {

    private final VideoHistoriesContract.View mView;

    public HistoriesPresenterModule(VideoHistoriesContract.View view) {
        mView = view;
    }

    @Provides
    VideoHistoriesContract.View provideHistoriesView() {
        return mView;
    }
}
