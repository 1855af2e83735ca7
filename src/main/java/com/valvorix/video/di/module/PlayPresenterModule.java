/*
 * Gives Dagger the player View passed in at construction, returning that same object from
 * providePlayView for each injection.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.PlayContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PlayPresenterModule {

    private final PlayContract.View mView;

    public PlayPresenterModule(PlayContract.View view) {
        mView = view;
    }

    @Provides
    PlayContract.View providePlayView() {
        return mView;
    }
}
