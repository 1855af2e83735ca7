package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.gossip.GossipContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the GossipContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class GossipPresenterModule {
    private final GossipContract.View mView;

    public GossipPresenterModule(GossipContract.View view) {
        mView = view;
    }

    @Provides
    GossipContract.View provideGossipView() {
        return mView;
    }
}
