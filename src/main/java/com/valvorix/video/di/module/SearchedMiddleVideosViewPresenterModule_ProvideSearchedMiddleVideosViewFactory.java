/*
 * Exposes SearchedMiddleVideosViewPresenterModule's view as a Dagger Factory. get() calls the
 * module on each request and enforces a non-null result, create() constructs the factory around a
 * module, and proxyProvideSearchedMiddleVideosView() reaches the module's package-private provider
 * from the same package without the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory
        implements Factory<SearchedMiddleVideosContract.View> {
    private final SearchedMiddleVideosViewPresenterModule module;

    public SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory(
            SearchedMiddleVideosViewPresenterModule module) {
        // With assertions disabled this line does nothing, so a null module is only detected when
        // get() dereferences it.
        assert module != null;
        this.module = module;
    }

    @Override
    public SearchedMiddleVideosContract.View get() {
        return Preconditions.checkNotNull(
                module.provideSearchedMiddleVideosView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchedMiddleVideosContract.View> create(
            SearchedMiddleVideosViewPresenterModule module) {
        return new SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory(
                module);
    }

    public static SearchedMiddleVideosContract.View proxyProvideSearchedMiddleVideosView(
            SearchedMiddleVideosViewPresenterModule instance) {
        return instance.provideSearchedMiddleVideosView();
    }
}
