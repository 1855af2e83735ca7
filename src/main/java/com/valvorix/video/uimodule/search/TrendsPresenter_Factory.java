/*
 * Builds a new TrendsPresenter on every get call, taking the view and repository from the two
 * providers at that moment.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.data.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendsPresenter_Factory implements Factory<TrendsPresenter> {
  private final Provider<TrendsContract.View> viewProvider;

  private final Provider<SearchRepository> repositoryProvider;

  public TrendsPresenter_Factory(
      Provider<TrendsContract.View> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider fails
    // later, in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TrendsPresenter get() {
    return new TrendsPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; no presenter is built until get is called.
   */
  public static Factory<TrendsPresenter> create(
      Provider<TrendsContract.View> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    return new TrendsPresenter_Factory(viewProvider, repositoryProvider);
  }
}
