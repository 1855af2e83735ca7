/*
 * Hands the home VideosContract.View passed to the constructor to Dagger, and provideChannelsView
 * returns that same stored reference on each call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.VideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class VideosPresenterModule {

    private final VideosContract.View mView;

    public VideosPresenterModule(VideosContract.View view) {
        mView = view;
    }

    @Provides
    VideosContract.View provideChannelsView() {
        return mView;
    }

}
