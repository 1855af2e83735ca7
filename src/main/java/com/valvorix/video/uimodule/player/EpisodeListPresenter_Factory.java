/*
 * Dagger factory that builds an EpisodeListPresenter from a view provider and a repository
 * provider; each get() asks both providers again and constructs a new presenter, with no caching
 * here.
 */
package com.valvorix.video.uimodule.player;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpisodeListPresenter_Factory implements Factory<EpisodeListPresenter> {
  private final Provider<EpisodeListContract.View> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;

  public EpisodeListPresenter_Factory(
      Provider<EpisodeListContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {  
    // These asserts run only when JVM assertions are enabled, so otherwise a null provider fails
    // later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EpisodeListPresenter get() {  
    return new EpisodeListPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<EpisodeListPresenter> create(
      Provider<EpisodeListContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {  
    return new EpisodeListPresenter_Factory(viewProvider, repositoryProvider);
  }
}
