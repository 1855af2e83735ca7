/*
 * Supplies SuggestionsPresenter instances for dependency injection from a view provider and a
 * repository provider. Each get() asks both providers and builds a new presenter; nothing is
 * cached here. The constructor's null checks are asserts, so they run only when assertions are
 * enabled.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.data.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionsPresenter_Factory implements Factory<SuggestionsPresenter> {
  private final Provider<SearchViewContract.SuggestionsView> viewProvider;

  private final Provider<SearchRepository> repositoryProvider;

  public SuggestionsPresenter_Factory(
      Provider<SearchViewContract.SuggestionsView> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SuggestionsPresenter get() {
    return new SuggestionsPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SuggestionsPresenter> create(
      Provider<SearchViewContract.SuggestionsView> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    return new SuggestionsPresenter_Factory(viewProvider, repositoryProvider);
  }
}
