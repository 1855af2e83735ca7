/*
 * Captures the all-videos search view given to the constructor and returns that same instance from
 * its @Provides method whenever Dagger needs a SearchedAllVideosContract.View.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.all.SearchedAllVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchedAllVideosPresenterModule {
    private SearchedAllVideosContract.View mView;

    public SearchedAllVideosPresenterModule(SearchedAllVideosContract.View view) {
        mView = view;
    }

    @Provides
    public SearchedAllVideosContract.View provideSearchedAllVideosView() {
        return mView;
    }
}
