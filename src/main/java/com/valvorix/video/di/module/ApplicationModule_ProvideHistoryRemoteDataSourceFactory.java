/*
 * Dagger factory for the @Remote HistoryDataSource binding. Both the module and the ApiService
 * provider are held from construction; get calls the provider on every request, so each result is
 * backed by a freshly built ApiService, and a null from provideHistoryRemoteDataSource raises a
 * NullPointerException. The static create method only wraps the constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.HistoryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHistoryRemoteDataSourceFactory implements Factory<HistoryDataSource> {

  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideHistoryRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HistoryDataSource get() {
    return Preconditions.checkNotNull(module.provideHistoryRemoteDataSource(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryDataSource> create(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideHistoryRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /**
   * Takes the service directly instead of from a provider and returns the module's result without
   * a null check.
   */
  public static HistoryDataSource proxyProvideHistoryRemoteDataSource(ApplicationModule instance, ApiService apiService) {
    return instance.provideHistoryRemoteDataSource(apiService);
  }
}
