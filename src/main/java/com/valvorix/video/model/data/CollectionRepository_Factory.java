/*
 * Supplies CollectionRepository instances by pulling a local and a remote CollectionDataSource
 * from two providers each time get is called.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.CollectionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionRepository_Factory implements Factory<CollectionRepository> {
  private final Provider<CollectionDataSource> localDsProvider;

  private final Provider<CollectionDataSource> remoteDsProvider;

  public CollectionRepository_Factory(
      Provider<CollectionDataSource> localDsProvider,
      Provider<CollectionDataSource> remoteDsProvider) {
    // Assertions are checked only when enabled at runtime, so with them off a null provider is
    // accepted here.
    assert localDsProvider != null;
    this.localDsProvider = localDsProvider;
    assert remoteDsProvider != null;
    this.remoteDsProvider = remoteDsProvider;
  }

  @Override
  public CollectionRepository get() {
    // The order must be local first and remote second to match the repository constructor, because
    // both arguments share a type.
    return new CollectionRepository(localDsProvider.get(), remoteDsProvider.get());
  }

  public static Factory<CollectionRepository> create(
      Provider<CollectionDataSource> localDsProvider,
      Provider<CollectionDataSource> remoteDsProvider) {
    return new CollectionRepository_Factory(localDsProvider, remoteDsProvider);
  }
}
