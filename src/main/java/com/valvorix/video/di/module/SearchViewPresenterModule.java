/*
 * Holds the suggestions view handed in at construction and exposes it to Dagger through
 * provideView(), so anything built from this module receives that exact instance.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.SearchViewContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchViewPresenterModule {
    private final SearchViewContract.SuggestionsView mView;

    public SearchViewPresenterModule(SearchViewContract.SuggestionsView view) {
        mView = view;
    }

    @Provides
    SearchViewContract.SuggestionsView provideView() {
        return mView;
    }
}
