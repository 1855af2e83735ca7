/*
 * Turns ApplicationModule's providesVideosRemoteDataSource into a Factory, producing a
 * VideosDataSource from whatever ApiService the provider yields.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.VideosDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesVideosRemoteDataSourceFactory implements Factory<VideosDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidesVideosRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    // Assertion-only checks: with assertions disabled a null provider is accepted here and breaks
    // the first get.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VideosDataSource get() {
    // The provider is asked before the module, so a failure in the provider stops the call before
    // the module runs; a null module result raises NullPointerException.
    return Preconditions.checkNotNull(
        module.providesVideosRemoteDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvidesVideosRemoteDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providesVideosRemoteDataSource(ApiService)}. */
  public static VideosDataSource proxyProvidesVideosRemoteDataSource(ApplicationModule instance, ApiService service) {
    // Takes the service directly and skips the null check.
    return instance.providesVideosRemoteDataSource(service);
  }
}
