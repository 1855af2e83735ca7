/*
 * Produces HistoryRepository objects, drawing a local and a remote HistoryDataSource from its two
 * providers on each get call.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.HistoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryRepository_Factory implements Factory<HistoryRepository> {
  private final Provider<HistoryDataSource> localDsProvider;

  private final Provider<HistoryDataSource> remoteDsProvider;

  public HistoryRepository_Factory(
      Provider<HistoryDataSource> localDsProvider,
      Provider<HistoryDataSource> remoteDsProvider) {
    // These asserts take effect only when assertions are enabled, so otherwise a null provider can
    // pass construction.
    assert localDsProvider != null;
    this.localDsProvider = localDsProvider;
    assert remoteDsProvider != null;
    this.remoteDsProvider = remoteDsProvider;
  }

  @Override
  public HistoryRepository get() {
    // The order is local first, remote second, as the constructor expects. Both have the same
    // type, so a swap would still compile.
    return new HistoryRepository(localDsProvider.get(), remoteDsProvider.get());
  }

  public static Factory<HistoryRepository> create(
      Provider<HistoryDataSource> localDsProvider,
      Provider<HistoryDataSource> remoteDsProvider) {
    return new HistoryRepository_Factory(localDsProvider, remoteDsProvider);
  }
}
