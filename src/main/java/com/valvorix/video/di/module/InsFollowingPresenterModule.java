package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.InstantFollowingContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the InstantFollowingContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class InsFollowingPresenterModule {
    private final InstantFollowingContract.View mView;

    public InsFollowingPresenterModule(InstantFollowingContract.View view) {
        mView = view;
    }

    @Provides
    InstantFollowingContract.View providesUserView() {
        return mView;
    }
}
