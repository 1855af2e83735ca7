/*
 * Makes a new DownloadsRepository on each get call from the local DownloadsDataSource provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.DownloadsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadsRepository_Factory implements Factory<DownloadsRepository> {
  private final Provider<DownloadsDataSource> localDsProvider;

  public DownloadsRepository_Factory(Provider<DownloadsDataSource> localDsProvider) {
    // This is checked only with assertions enabled. With them off, a null provider is stored and
    // the NullPointerException moves to get.
    assert localDsProvider != null;
    this.localDsProvider = localDsProvider;
  }

  @Override
  public DownloadsRepository get() {
    return new DownloadsRepository(localDsProvider.get());
  }

  public static Factory<DownloadsRepository> create(
      Provider<DownloadsDataSource> localDsProvider) {
    return new DownloadsRepository_Factory(localDsProvider);
  }
}
