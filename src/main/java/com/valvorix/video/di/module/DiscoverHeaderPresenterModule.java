package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.DiscoverHeaderContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the DiscoverHeaderContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class DiscoverHeaderPresenterModule {
    private final DiscoverHeaderContract.View mView;

    public DiscoverHeaderPresenterModule(DiscoverHeaderContract.View view) {
        mView = view;
    }

    @Provides
    DiscoverHeaderContract.View provideUpdateInfoView() {
        return mView;
    }
}
