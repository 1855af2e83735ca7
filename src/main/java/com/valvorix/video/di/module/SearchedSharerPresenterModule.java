/*
 * Stores the sharer search results view supplied at construction and returns it from
 * provideSearchedSharersView() for Dagger to inject wherever SearchedSharersContract.View is
 * requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.sharers.SearchedSharersContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchedSharerPresenterModule {
    private final SearchedSharersContract.View mView;

    public SearchedSharerPresenterModule(SearchedSharersContract.View view) {
        mView = view;
    }

    @Provides
    SearchedSharersContract.View provideSearchedSharersView() {
        return mView;
    }
}
