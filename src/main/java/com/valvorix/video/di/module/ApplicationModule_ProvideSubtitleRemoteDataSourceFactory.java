/*
 * Builds a SubtitleDataSource from an ApiService. get() asks serviceProvider for the service,
 * passes it to provideSubtitleRemoteDataSource and turns a null result into a
 * NullPointerException. Its bound type is SubtitleDataSource itself, while the local factory binds
 * SubtitleDataSource.Local.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.SubtitleDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSubtitleRemoteDataSourceFactory implements Factory<SubtitleDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  /**
   * Only stores references; no ApiService is requested until get().
   */
  public ApplicationModule_ProvideSubtitleRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SubtitleDataSource get() {
    return Preconditions.checkNotNull(
        module.provideSubtitleRemoteDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubtitleDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvideSubtitleRemoteDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#provideSubtitleRemoteDataSource(ApiService)}. */
  public static SubtitleDataSource proxyProvideSubtitleRemoteDataSource(ApplicationModule instance, ApiService service) {
    // Calls the module directly with a caller-supplied ApiService; neither the provider nor the
    // null check is involved.
    return instance.provideSubtitleRemoteDataSource(service);
  }
}
