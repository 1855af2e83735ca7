/*
 * Keeps the subscribed-videos view passed at construction and provides that exact instance to
 * Dagger from provideSubscribeView() whenever SubscribedVideosContract.View is needed.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.SubscribedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SubscribePresenterModule {
    private final SubscribedVideosContract.View mView;

    public SubscribePresenterModule(SubscribedVideosContract.View view) {
        mView = view;
    }

    @Provides
    SubscribedVideosContract.View provideSubscribeView() {
        return mView;
    }
}
