/*
 * Builds ChannelsRepository instances from two ChannelsDataSource providers: the first supplies
 * the local source and the second the remote one.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.ChannelsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsRepository_Factory implements Factory<ChannelsRepository> {
  private final Provider<ChannelsDataSource> localDataSourceProvider;

  private final Provider<ChannelsDataSource> remoteDataSourceProvider;

  public ChannelsRepository_Factory(
      Provider<ChannelsDataSource> localDataSourceProvider,
      Provider<ChannelsDataSource> remoteDataSourceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // surfaces as a NullPointerException in get.
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ChannelsRepository get() {
    // Each call asks both providers again and returns a new repository. Both arguments share one
    // type, so swapping their order would still compile but would wire local and remote backwards.
    return new ChannelsRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static Factory<ChannelsRepository> create(
      Provider<ChannelsDataSource> localDataSourceProvider,
      Provider<ChannelsDataSource> remoteDataSourceProvider) {
    return new ChannelsRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }
}
