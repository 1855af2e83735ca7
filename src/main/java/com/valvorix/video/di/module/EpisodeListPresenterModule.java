/*
 * Supplies the episode-list View given at construction to Dagger; provideVideoListView returns
 * that same object each time, so every injection shares it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.EpisodeListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class EpisodeListPresenterModule {

    private final EpisodeListContract.View mView;

    public EpisodeListPresenterModule(EpisodeListContract.View view) {
        mView = view;
    }

    @Provides
    EpisodeListContract.View provideVideoListView() {
        return mView;
    }
}
