/*
 * Dagger factory for SubtitleRepository that holds two providers, one for the remote subtitle
 * source and one for the local settings store, and on each get call builds a new repository from
 * one value taken from each.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SubtitleDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleRepository_Factory implements Factory<SubtitleRepository> {
  private final Provider<SubtitleDataSource> remoteProvider;
  private final Provider<SubtitleDataSource.Local> localProvider;

  public SubtitleRepository_Factory(Provider<SubtitleDataSource> remoteProvider,
      Provider<SubtitleDataSource.Local> localProvider) {
    // Both null checks are enforced only when assertions are enabled.
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert localProvider != null;
    this.localProvider = localProvider;
  }

  @Override
  public SubtitleRepository get() {
    return new SubtitleRepository(remoteProvider.get(), localProvider.get());
  }

  public static Factory<SubtitleRepository> create(Provider<SubtitleDataSource> remoteProvider,
      Provider<SubtitleDataSource.Local> localProvider) {
    return new SubtitleRepository_Factory(remoteProvider, localProvider);
  }
}
