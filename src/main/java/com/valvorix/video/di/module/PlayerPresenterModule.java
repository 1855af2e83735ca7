/*
 * Dagger module that keeps the PlayerContract.View passed to its constructor and returns that
 * single instance for every request of the view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.newplayer.PlayerContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class PlayerPresenterModule {

    private final PlayerContract.View mView;

    @Inject
    public PlayerPresenterModule(PlayerContract.View view) {
        mView = view;
    }

    @Provides
    PlayerContract.View provideUpdateInfoView() {
        return mView;
    }
}
