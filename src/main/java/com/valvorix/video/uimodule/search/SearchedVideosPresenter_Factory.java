/*
 * Creates SearchedVideosPresenter instances for Dagger from a view provider and a repository
 * provider, asking both providers again on every get(), so each call returns a new presenter.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchedVideosPresenter_Factory implements Factory<SearchedVideosPresenter> {
  private final Provider<CompositedVideosContract.View> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;

  public SearchedVideosPresenter_Factory(
      Provider<CompositedVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    // These null checks only run when JVM assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchedVideosPresenter get() {
    return new SearchedVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers; nothing is resolved until get() is called.
   */
  public static Factory<SearchedVideosPresenter> create(
      Provider<CompositedVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new SearchedVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
