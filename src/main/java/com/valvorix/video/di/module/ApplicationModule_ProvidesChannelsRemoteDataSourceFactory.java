/*
 * Supplies ChannelsDataSource from providesChannelsRemoteDataSource, handing it an ApiService
 * drawn from serviceProvider on each get(). A null result is turned into a NullPointerException.
 * The static proxy skips both the provider and that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.ChannelsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesChannelsRemoteDataSourceFactory implements Factory<ChannelsDataSource> {
  private final ApplicationModule module;

  /**
   * Held as a Provider, so no ApiService is built when the factory is made; the first request
   * happens inside get().
   */
  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidesChannelsRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ChannelsDataSource get() {
    // The provider call happens first; if it throws, the module method is not invoked.
    return Preconditions.checkNotNull(
        module.providesChannelsRemoteDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvidesChannelsRemoteDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providesChannelsRemoteDataSource(ApiService)}. */
  public static ChannelsDataSource proxyProvidesChannelsRemoteDataSource(ApplicationModule instance, ApiService service) {
    return instance.providesChannelsRemoteDataSource(service);
  }
}
