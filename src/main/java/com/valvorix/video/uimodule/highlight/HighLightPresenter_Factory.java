/*
 * Builds HighLightPresenter instances for dependency injection. The three providers are kept, and
 * each get() asks every provider for a value and constructs a new presenter from those values.
 * Nothing is cached, so every call returns a separate presenter.
 */
package com.valvorix.video.uimodule.highlight;

import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HighLightPresenter_Factory implements Factory<HighLightPresenter> {
  private final Provider<HighLightContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public HighLightPresenter_Factory(
      Provider<HighLightContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // only fails later, when get() uses it.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public HighLightPresenter get() {
    return new HighLightPresenter(
        viewProvider.get(), repositoryProvider.get(), collectionRepositoryProvider.get());
  }

  public static Factory<HighLightPresenter> create(
      Provider<HighLightContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new HighLightPresenter_Factory(
        viewProvider, repositoryProvider, collectionRepositoryProvider);
  }
}
