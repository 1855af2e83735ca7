/*
 * Builds a DownloadsSummaryRepository on demand by pulling a StatsDataSource from the supplied
 * provider each time get is called, so each get yields a new repository instance.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.StatsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadsSummaryRepository_Factory implements Factory<DownloadsSummaryRepository> {
  private final Provider<StatsDataSource> lsdsProvider;

  public DownloadsSummaryRepository_Factory(Provider<StatsDataSource> lsdsProvider) {  
    // With assertions enabled, a null provider fails here rather than at the first get.
    assert lsdsProvider != null;
    this.lsdsProvider = lsdsProvider;
  }

  @Override
  public DownloadsSummaryRepository get() {  
    return
        new DownloadsSummaryRepository(lsdsProvider.get());
  }

  public static Factory<DownloadsSummaryRepository> create(Provider<StatsDataSource> lsdsProvider) {  
    return new DownloadsSummaryRepository_Factory(lsdsProvider);
  }
}
