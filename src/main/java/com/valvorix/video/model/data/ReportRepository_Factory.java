/*
 * Dagger factory for ReportRepository: create wraps a provider of the remote report source, and
 * each get call asks that provider again and returns a new ReportRepository.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.ReportDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportRepository_Factory implements Factory<ReportRepository> {
  private final Provider<ReportDataSource> reportRemoteDSProvider;

  public ReportRepository_Factory(Provider<ReportDataSource> reportRemoteDSProvider) {
    // The null check runs only when the JVM has assertions enabled.
    assert reportRemoteDSProvider != null;
    this.reportRemoteDSProvider = reportRemoteDSProvider;
  }

  @Override
  public ReportRepository get() {
    return new ReportRepository(reportRemoteDSProvider.get());
  }

  public static Factory<ReportRepository> create(
      Provider<ReportDataSource> reportRemoteDSProvider) {
    return new ReportRepository_Factory(reportRemoteDSProvider);
  }
}
