/*
 * Dagger Factory for LatestCollectionsPresenter. It holds one provider for the view and one for
 * the repository, and builds a presenter from them when asked.
 */
package com.valvorix.video.uimodule.favorite;

import com.valvorix.video.model.data.CollectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatestCollectionsPresenter_Factory implements Factory<LatestCollectionsPresenter> {
  private final Provider<MyCollectionsContract.View> viewProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public LatestCollectionsPresenter_Factory(
      Provider<MyCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider fails
    // later, inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public LatestCollectionsPresenter get() {
    // Each call makes a new presenter and asks both providers for their current values.
    return new LatestCollectionsPresenter(viewProvider.get(), collectionRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<LatestCollectionsPresenter> create(
      Provider<MyCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new LatestCollectionsPresenter_Factory(viewProvider, collectionRepositoryProvider);
  }
}
