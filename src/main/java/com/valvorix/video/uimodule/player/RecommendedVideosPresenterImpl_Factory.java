/*
 * Builds a new presenter on each get() call, taking the view and repository from the two providers
 * at that moment, so the presenter is not shared between calls. create() is a static shortcut for
 * the constructor.
 */
package com.valvorix.video.uimodule.player;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendedVideosPresenterImpl_Factory implements Factory<RecommendedVideosPresenterImpl> {
  private final Provider<PlayerContract2.RecommendedVideosView> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public RecommendedVideosPresenterImpl_Factory(
      Provider<PlayerContract2.RecommendedVideosView> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecommendedVideosPresenterImpl get() {
    return new RecommendedVideosPresenterImpl(
        viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<RecommendedVideosPresenterImpl> create(
      Provider<PlayerContract2.RecommendedVideosView> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new RecommendedVideosPresenterImpl_Factory(viewProvider, repositoryProvider);
  }
}
