/*
 * Dagger factory for VideoDetailsRepository that keeps a remote and a local provider of the same
 * source type and, on each get call, builds a new repository with one value from each, in
 * constructor order.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailsRepository_Factory implements Factory<VideoDetailsRepository> {
  private final Provider<VideoDetailsDataSource> remoteDataSourceProvider;
  private final Provider<VideoDetailsDataSource> localDetailsSourceProvider;

  public VideoDetailsRepository_Factory(Provider<VideoDetailsDataSource> remoteDataSourceProvider,
      Provider<VideoDetailsDataSource> localDetailsSourceProvider) {
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    assert localDetailsSourceProvider != null;
    this.localDetailsSourceProvider = localDetailsSourceProvider;
  }

  @Override
  public VideoDetailsRepository get() {
    // Argument order matters: both providers yield the same type, so swapping them would route
    // local episode writes to the remote source.
    return new VideoDetailsRepository(remoteDataSourceProvider.get(), localDetailsSourceProvider.get());
  }

  public static Factory<VideoDetailsRepository> create(Provider<VideoDetailsDataSource> remoteDataSourceProvider,
      Provider<VideoDetailsDataSource> localDetailsSourceProvider) {
    return new VideoDetailsRepository_Factory(remoteDataSourceProvider, localDetailsSourceProvider);
  }
}
