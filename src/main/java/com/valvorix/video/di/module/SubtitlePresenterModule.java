/*
 * Holds the subtitle view supplied to its constructor and returns it from provideSubtitleView()
 * whenever Dagger injects a SubtitleContract.View.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.subtitle.SubtitleContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SubtitlePresenterModule {
    private final SubtitleContract.View mView;

    public SubtitlePresenterModule(SubtitleContract.View view) {
        mView = view;
    }

    @Provides
    SubtitleContract.View provideSubtitleView() {
        return mView;
    }
}
