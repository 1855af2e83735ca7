/*
 * Creates a ReportDataSource by passing an ApiService from serviceProvider into
 * provideReportRemoteDataSource. get() repeats both steps on every call and throws
 * NullPointerException on a null result. The fields are final and set once, so one factory always
 * uses the same module and provider.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.ReportDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideReportRemoteDataSourceFactory implements Factory<ReportDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvideReportRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    // The asserts run in parameter order; when assertions are enabled, the first null found stops
    // construction with an AssertionError.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ReportDataSource get() {
    return Preconditions.checkNotNull(
        module.provideReportRemoteDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvideReportRemoteDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#provideReportRemoteDataSource(ApiService)}. */
  public static ReportDataSource proxyProvideReportRemoteDataSource(ApplicationModule instance, ApiService service) {
    return instance.provideReportRemoteDataSource(service);
  }
}
