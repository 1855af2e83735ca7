package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.FilterContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the FilterContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class FilterPresenterModule {
    private final FilterContract.View mView;

    public FilterPresenterModule(FilterContract.View view) {
        mView = view;
    }

    @Provides
    FilterContract.View provideFilterView() {
        return mView;
    }
}
