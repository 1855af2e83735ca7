/*
 * Dagger module holding one PlayerContract2.View from its constructor and returning that same
 * instance from providePlayView.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.PlayerContract2;

import dagger.Module;
import dagger.Provides;

@Module
public class PlayPresenterModule2 {

    private final PlayerContract2.View mView;

    public PlayPresenterModule2(PlayerContract2.View view) {
        mView = view;
    }

    @Provides
    PlayerContract2.View providePlayView() {
        return mView;
    }
}
