/*
 * Wraps SearchedAllVideosPresenterModule so Dagger can obtain its view through a Factory; get()
 * delegates to provideSearchedAllVideosView(), and create() is the static entry point for building
 * the wrapper around a module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.all.SearchedAllVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory
        implements Factory<SearchedAllVideosContract.View> {
    private final SearchedAllVideosPresenterModule module;

    public SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory(
            SearchedAllVideosPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SearchedAllVideosContract.View get() {
        // A null view stored in the module makes this throw a NullPointerException at injection
        // time, because the provider method is not marked nullable.
        return Preconditions.checkNotNull(
                module.provideSearchedAllVideosView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchedAllVideosContract.View> create(
            SearchedAllVideosPresenterModule module) {
        return new SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory(module);
    }
}
