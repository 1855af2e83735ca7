/*
 * Adapts ApplicationModule's providesUserRemoteDataSource to the Factory interface, so a
 * UserDataSource can be built on demand from an ApiService supplied by a provider.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUserRemoteDataSourceFactory implements Factory<UserDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidesUserRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserDataSource get() {
    // Nothing is cached: each call pulls an ApiService from the provider, builds through the
    // module again, and throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        module.providesUserRemoteDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvidesUserRemoteDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providesUserRemoteDataSource(ApiService)}. */
  public static UserDataSource proxyProvidesUserRemoteDataSource(ApplicationModule instance, ApiService service) {
    return instance.providesUserRemoteDataSource(service);
  }
}
