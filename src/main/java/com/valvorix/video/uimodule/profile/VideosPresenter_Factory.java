/*
 * Dagger factory that builds a VideosPresenter from three providers, one each for the view, the
 * videos repository and the collection repository. Each get() makes a new presenter and draws a
 * fresh value from every provider, and the static create method is the way to obtain the factory.
 */
package com.valvorix.video.uimodule.profile;

import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosPresenter_Factory implements Factory<VideosPresenter> {
  private final Provider<VideosContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public VideosPresenter_Factory(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    // These null checks run only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public VideosPresenter get() {
    // No caching: every call returns a distinct instance.
    return new VideosPresenter(
        viewProvider.get(), repositoryProvider.get(), collectionRepositoryProvider.get());
  }

  public static Factory<VideosPresenter> create(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new VideosPresenter_Factory(
        viewProvider, repositoryProvider, collectionRepositoryProvider);
  }
}
