package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.history.MoreHistoriesContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the MoreHistoriesContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class MoreHistoriesPresenterModule {
    private final MoreHistoriesContract.View mView;

    public MoreHistoriesPresenterModule(MoreHistoriesContract.View view) {
        mView = view;
    }

    @Provides
    MoreHistoriesContract.View provideMoreHistoriesView() {
        return mView;
    }
}
