/*
 * Builds SearchedAllVideosPresenter instances for Dagger. Each get() pulls a view and a repository
 * from the two providers and constructs a new presenter, so every call returns a fresh instance.
 * The static create wraps the same constructor.
 */
package com.valvorix.video.uimodule.search.all;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchedAllVideosPresenter_Factory implements Factory<SearchedAllVideosPresenter> {
  private final Provider<SearchedAllVideosContract.View> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;

  public SearchedAllVideosPresenter_Factory(
      Provider<SearchedAllVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchedAllVideosPresenter get() {
    return new SearchedAllVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SearchedAllVideosPresenter> create(
      Provider<SearchedAllVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new SearchedAllVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
