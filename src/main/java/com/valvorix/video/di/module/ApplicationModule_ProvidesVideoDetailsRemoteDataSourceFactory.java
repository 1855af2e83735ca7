/*
 * Adapts ApplicationModule's providesVideoDetailsRemoteDataSource to the Factory interface,
 * building a VideoDetailsDataSource from an ApiService fetched through a provider.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory implements Factory<VideoDetailsDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    // Only active with assertions enabled, so without them a null provider can be stored and then
    // fail in get.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VideoDetailsDataSource get() {
    // Each call fetches the service, then invokes the module; nothing is reused here unless the
    // provider or module reuses it, and a null result throws.
    return Preconditions.checkNotNull(
        module.providesVideoDetailsRemoteDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoDetailsDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providesVideoDetailsRemoteDataSource(ApiService)}. */
  public static VideoDetailsDataSource proxyProvidesVideoDetailsRemoteDataSource(ApplicationModule instance, ApiService service) {
    // Unlike get, this path applies no null check.
    return instance.providesVideoDetailsRemoteDataSource(service);
  }
}
