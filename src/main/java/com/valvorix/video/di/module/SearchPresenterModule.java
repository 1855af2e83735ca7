package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.SearchContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the SearchContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class SearchPresenterModule {
    private final SearchContract.View mView;

    public SearchPresenterModule(SearchContract.View view) {
        mView = view;
    }

    @Provides
    SearchContract.View provideSearchView() {
        return mView;
    }
}
