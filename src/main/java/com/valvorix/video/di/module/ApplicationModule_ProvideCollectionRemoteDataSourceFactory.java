/*
 * Dagger factory for the @Remote CollectionDataSource binding, which needs an ApiService. Each get
 * first asks apiServiceProvider for a service, then passes it to
 * provideCollectionRemoteDataSource, and throws a NullPointerException if the module returns null.
 * Because the ApiService binding is unscoped, every get builds a new HTTP client and Retrofit
 * before it builds the data source.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.CollectionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCollectionRemoteDataSourceFactory implements Factory<CollectionDataSource> {

  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideCollectionRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CollectionDataSource get() {
    return Preconditions.checkNotNull(module.provideCollectionRemoteDataSource(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionDataSource> create(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideCollectionRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /**
   * Calls the module with a service the caller supplies and skips the null check.
   */
  public static CollectionDataSource proxyProvideCollectionRemoteDataSource(ApplicationModule instance, ApiService apiService) {
    return instance.provideCollectionRemoteDataSource(apiService);
  }
}
