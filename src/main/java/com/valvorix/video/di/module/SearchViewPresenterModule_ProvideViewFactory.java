/*
 * Adapts SearchViewPresenterModule.provideView() to Dagger's Factory interface. Each get() asks
 * the module again, so it always returns whatever view the module was constructed with.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.SearchViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchViewPresenterModule_ProvideViewFactory
        implements Factory<SearchViewContract.SuggestionsView> {
    private final SearchViewPresenterModule module;

    public SearchViewPresenterModule_ProvideViewFactory(SearchViewPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SearchViewContract.SuggestionsView get() {
        // If the module was built with a null view, checkNotNull throws a NullPointerException
        // carrying this message instead of letting null reach the code that depends on the view.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchViewContract.SuggestionsView> create(
            SearchViewPresenterModule module) {
        return new SearchViewPresenterModule_ProvideViewFactory(module);
    }

    public static SearchViewContract.SuggestionsView proxyProvideView(
            SearchViewPresenterModule instance) {
        return instance.provideView();
    }
}
