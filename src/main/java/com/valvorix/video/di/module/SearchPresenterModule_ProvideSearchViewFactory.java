/*
 * Produces the search screen's view for injection. get calls provideSearchView on the held module
 * and throws a NullPointerException if it returns null. create builds one factory per module, and
 * the static proxy calls the module without the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchPresenterModule_ProvideSearchViewFactory
    implements Factory<SearchContract.View> {
  private final SearchPresenterModule module;

  public SearchPresenterModule_ProvideSearchViewFactory(SearchPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchContract.View get() {
    return Preconditions.checkNotNull(
        module.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchContract.View> create(SearchPresenterModule module) {
    return new SearchPresenterModule_ProvideSearchViewFactory(module);
  }

  /** Proxies {@link SearchPresenterModule#provideSearchView()}. */
  public static SearchContract.View proxyProvideSearchView(SearchPresenterModule instance) {
    return instance.provideSearchView();
  }
}
