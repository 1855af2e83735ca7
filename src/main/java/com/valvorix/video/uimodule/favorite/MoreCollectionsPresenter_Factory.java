/*
 * Builds a MoreCollectionsPresenter for Dagger by pulling the view and the collection repository
 * from their providers each time get is called, so every call yields a new presenter. The
 * constructor asserts that both providers are non-null, which is checked only when Java assertions
 * are enabled.
 */
package com.valvorix.video.uimodule.favorite;

import com.valvorix.video.model.data.CollectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreCollectionsPresenter_Factory implements Factory<MoreCollectionsPresenter> {
  private final Provider<MoreCollectionsContract.View> viewProvider;
  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public MoreCollectionsPresenter_Factory(
      Provider<MoreCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public MoreCollectionsPresenter get() {
    return new MoreCollectionsPresenter(viewProvider.get(), collectionRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<MoreCollectionsPresenter> create(
      Provider<MoreCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new MoreCollectionsPresenter_Factory(viewProvider, collectionRepositoryProvider);
  }
}
