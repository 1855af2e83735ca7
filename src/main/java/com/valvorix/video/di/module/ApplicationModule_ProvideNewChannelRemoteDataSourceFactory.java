/*
 * Builds a NewChannelsDataSource from the ApiService binding. get() pulls an ApiService from
 * serviceProvider, passes it to provideNewChannelRemoteDataSource and rejects a null result with a
 * NullPointerException. The proxy method takes an explicit ApiService instead, bypassing both the
 * provider and the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.NewChannelsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNewChannelRemoteDataSourceFactory implements Factory<NewChannelsDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvideNewChannelRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NewChannelsDataSource get() {
    // serviceProvider.get() runs before the module call, so a failure building the ApiService
    // surfaces here before any data source is made.
    return Preconditions.checkNotNull(
        module.provideNewChannelRemoteDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewChannelsDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvideNewChannelRemoteDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#provideNewChannelRemoteDataSource(ApiService)}. */
  public static NewChannelsDataSource proxyProvideNewChannelRemoteDataSource(ApplicationModule instance, ApiService service) {
    return instance.provideNewChannelRemoteDataSource(service);
  }
}
