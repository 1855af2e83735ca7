/*
 * Dagger factory that creates a new DownloadsSummaryRepository from the local stats provider on
 * each get() call.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.StatsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadsSummaryRepository_Factory implements Factory<DownloadsSummaryRepository> {
  private final Provider<StatsDataSource> lsdsProvider;

  public DownloadsSummaryRepository_Factory(Provider<StatsDataSource> lsdsProvider) {
    // The assert is skipped unless assertions are enabled at runtime, so a null provider would
    // then surface as a NullPointerException in get().
    assert lsdsProvider != null;
    this.lsdsProvider = lsdsProvider;
  }

  @Override
  public DownloadsSummaryRepository get() {
    return new DownloadsSummaryRepository(lsdsProvider.get());
  }

  public static Factory<DownloadsSummaryRepository> create(Provider<StatsDataSource> lsdsProvider) {
    return new DownloadsSummaryRepository_Factory(lsdsProvider);
  }
}
