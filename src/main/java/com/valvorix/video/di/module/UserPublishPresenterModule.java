/*
 * Provides the profile VideosContract.View held from construction to Dagger, and each
 * provideVideosPublishView call returns that stored instance.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.profile.VideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UserPublishPresenterModule {
    private final VideosContract.View mView;

    public UserPublishPresenterModule(VideosContract.View view) {
        mView = view;
    }

    @Provides
    VideosContract.View provideVideosPublishView() {
        return mView;
    }
}
