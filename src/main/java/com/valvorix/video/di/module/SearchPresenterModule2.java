/*
 * Supplies the search View fixed at construction; provideSearchView hands that same instance to
 * every Dagger injection of SearchContract.View.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.SearchContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchPresenterModule2 {

    private final SearchContract.View mView;

    public SearchPresenterModule2(SearchContract.View view) {
        mView = view;
    }

    @Provides
    SearchContract.View provideSearchView() {
        return mView;
    }
}
