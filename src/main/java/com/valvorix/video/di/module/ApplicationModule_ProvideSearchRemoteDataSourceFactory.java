/*
 * Provides SearchDataSource. get() obtains an ApiService from serviceProvider, calls
 * provideSearchRemoteDataSource with it and rejects a null return with a NullPointerException. The
 * static proxy lets a caller supply the module and ApiService directly, skipping the provider and
 * the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.SearchDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSearchRemoteDataSourceFactory implements Factory<SearchDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvideSearchRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchDataSource get() {
    // If serviceProvider.get() throws, the module method is never reached and the exception
    // propagates from this call.
    return Preconditions.checkNotNull(
        module.provideSearchRemoteDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvideSearchRemoteDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#provideSearchRemoteDataSource(ApiService)}. */
  public static SearchDataSource proxyProvideSearchRemoteDataSource(ApplicationModule instance, ApiService service) {
    return instance.provideSearchRemoteDataSource(service);
  }
}
