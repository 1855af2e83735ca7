/*
 * Binds the VideoWebViewContract.View given at construction into the Dagger graph, returning that
 * stored instance from provideVideoDetailsView every time.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videodetails.VideoWebViewContract;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoDetailsPresenterModule {
    private final VideoWebViewContract.View mView;

    public VideoDetailsPresenterModule(VideoWebViewContract.View view) {
        mView = view;
    }

    @Provides
    VideoWebViewContract.View provideVideoDetailsView() {
        return mView;
    }
}
