/*
 * Holds the cached-videos View passed to the constructor and hands that same instance to Dagger
 * whenever CachedVideosContract.View is injected.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.CachedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CachedVideosPresenterModule {

    private final CachedVideosContract.View mView;

    public CachedVideosPresenterModule(CachedVideosContract.View view) {
        mView = view;
    }

    @Provides
    CachedVideosContract.View provideCachedVideosView() {
        return mView;
    }
}
