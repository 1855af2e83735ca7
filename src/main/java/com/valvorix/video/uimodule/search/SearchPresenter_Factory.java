/*
 * Dagger factory that builds a SearchPresenter from a view provider and a repository provider.
 * Each get() call constructs a new presenter from the values the two providers return at that
 * moment.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.data.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<SearchContract.View> viewProvider;
  private final Provider<SearchRepository> repositoryProvider;

  public SearchPresenter_Factory(
      Provider<SearchContract.View> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider fails
    // later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchPresenter get() {
    return new SearchPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * A static entry point that wraps the constructor for generated component code.
   */
  public static Factory<SearchPresenter> create(
      Provider<SearchContract.View> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    return new SearchPresenter_Factory(viewProvider, repositoryProvider);
  }
}
