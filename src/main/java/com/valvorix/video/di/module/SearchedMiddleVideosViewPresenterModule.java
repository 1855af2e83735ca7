/*
 * Keeps the middle search results view passed in by its creator and hands that same instance to
 * Dagger from provideSearchedMiddleVideosView() whenever SearchedMiddleVideosContract.View is
 * requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchedMiddleVideosViewPresenterModule {
    private SearchedMiddleVideosContract.View mView;

    public SearchedMiddleVideosViewPresenterModule(SearchedMiddleVideosContract.View view) {
        mView = view;
    }

    @Provides
    SearchedMiddleVideosContract.View provideSearchedMiddleVideosView() {
        return mView;
    }
}
