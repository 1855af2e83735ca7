package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.NewVideosContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the NewVideosContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class NewChannelVideosPresenterModule {
    private final NewVideosContract.View mView;

    public NewChannelVideosPresenterModule(NewVideosContract.View view) {
        mView = view;
    }

    @Provides
    NewVideosContract.View provideNewVideosView() {
        return mView;
    }
}
