package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.ChannelsContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the ChannelsContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class ChannelsPresenterModule {
    private final ChannelsContract.View mView;

    public ChannelsPresenterModule(ChannelsContract.View view) {
        mView = view;
    }

    @Provides
    ChannelsContract.View provideChannelsView() {
        return mView;
    }
}
