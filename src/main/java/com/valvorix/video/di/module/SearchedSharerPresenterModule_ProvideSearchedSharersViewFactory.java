/*
 * Bridges SearchedSharerPresenterModule to Dagger's Factory so the sharers view can be injected.
 * get() calls provideSearchedSharersView() on every request and checks the result, while create()
 * and the static proxy give callers a factory or a direct call to the module respectively.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.sharers.SearchedSharersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory
        implements Factory<SearchedSharersContract.View> {
    private final SearchedSharerPresenterModule module;

    public SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory(
            SearchedSharerPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SearchedSharersContract.View get() {
        // Throws NullPointerException with this message when the module holds null, for example
        // when it was constructed with a null view.
        return Preconditions.checkNotNull(
                module.provideSearchedSharersView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchedSharersContract.View> create(
            SearchedSharerPresenterModule module) {
        return new SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory(module);
    }

    public static SearchedSharersContract.View proxyProvideSearchedSharersView(
            SearchedSharerPresenterModule instance) {
        return instance.provideSearchedSharersView();
    }
}
