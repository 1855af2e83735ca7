/*
 * Supplies SubscribeDataSource from provideRemoteSubscribeDataSource, given an ApiService drawn
 * from serviceProvider on each get(). A null module result becomes a NullPointerException. The
 * proxy path takes the ApiService as an argument and returns the result unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.SubscribeDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRemoteSubscribeDataSourceFactory implements Factory<SubscribeDataSource> {
  private final ApplicationModule module;

  /**
   * Kept as a Provider rather than an ApiService, so the service is resolved on each get() after
   * the factory exists.
   */
  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvideRemoteSubscribeDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SubscribeDataSource get() {
    return Preconditions.checkNotNull(
        module.provideRemoteSubscribeDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscribeDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    // Delegates to the constructor, so the same null asserts apply.
    return new ApplicationModule_ProvideRemoteSubscribeDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#provideRemoteSubscribeDataSource(ApiService)}. */
  public static SubscribeDataSource proxyProvideRemoteSubscribeDataSource(ApplicationModule instance, ApiService service) {
    return instance.provideRemoteSubscribeDataSource(service);
  }
}
