/*
 * Dagger module that keeps the PlayerContract2.RecommendedVideosView handed to its constructor and
 * returns that same instance from providePlayView on every call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.PlayerContract2;

import dagger.Module;
import dagger.Provides;

@Module
public class RecommendVideosPresenterModule {

    private final PlayerContract2.RecommendedVideosView mView;

    public RecommendVideosPresenterModule(PlayerContract2.RecommendedVideosView view) {
        mView = view;
    }

    @Provides
    PlayerContract2.RecommendedVideosView providePlayView() {
        return mView;
    }
}
