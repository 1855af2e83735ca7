/*
 * Lets Dagger fetch the search View by delegating each get() to the module's provideSearchView and
 * throwing NullPointerException on null. create() builds a factory for a given module; the static
 * proxy reaches the provider directly and skips that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchPresenterModule2_ProvideSearchViewFactory implements Factory<SearchContract.View> {
    private final SearchPresenterModule2 module;

    public SearchPresenterModule2_ProvideSearchViewFactory(SearchPresenterModule2 module) {
        // Only enforced when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public SearchContract.View get() {
        return Preconditions.checkNotNull(this.module.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchContract.View> create(SearchPresenterModule2 module) {
        return new SearchPresenterModule2_ProvideSearchViewFactory(module);
    }

    public static SearchContract.View proxyProvideSearchView(SearchPresenterModule2 instance) {
        return instance.provideSearchView();
    }
}
