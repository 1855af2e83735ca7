/*
 * Dagger factory that builds a VideosRepository from three providers, taking the remote source,
 * context and local store in the constructor's order.
 */
package com.valvorix.video.model.data;

import android.content.Context;

import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.data.local.VideosLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosRepository_Factory implements Factory<VideosRepository> {
  private final Provider<VideosDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<VideosLocalDataSource> localDataSourceProvider;

  public VideosRepository_Factory(
      Provider<VideosDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider,
      Provider<VideosLocalDataSource> localDataSourceProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is kept
    // and fails at get().
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public VideosRepository get() {
    // Each call makes a new repository and calls get() on all three providers; any scoping to a
    // single instance has to come from whoever wraps this factory.
    return new VideosRepository(
        remoteDataSourceProvider.get(), contextProvider.get(), localDataSourceProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it returns the factory typed as Factory.
   */
  public static Factory<VideosRepository> create(
      Provider<VideosDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider,
      Provider<VideosLocalDataSource> localDataSourceProvider) {
    return new VideosRepository_Factory(
        remoteDataSourceProvider, contextProvider, localDataSourceProvider);
  }
}
