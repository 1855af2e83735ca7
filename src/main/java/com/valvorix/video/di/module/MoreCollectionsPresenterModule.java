package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.favorite.MoreCollectionsContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the MoreCollectionsContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class MoreCollectionsPresenterModule {
    private final MoreCollectionsContract.View mView;

    public MoreCollectionsPresenterModule(MoreCollectionsContract.View view) {
        mView = view;
    }

    @Provides
    MoreCollectionsContract.View provideMoreCollectionsView() {
        return mView;
    }
}
