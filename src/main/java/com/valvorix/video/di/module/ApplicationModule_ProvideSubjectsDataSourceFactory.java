/*
 * Provides SubjectsDataSource from provideSubjectsDataSource, fed an ApiService fetched from
 * serviceProvider at each get(). A null result triggers a NullPointerException with the fixed
 * message. The proxy method instead receives the module and ApiService as arguments and returns
 * without checking.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.SubjectsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSubjectsDataSourceFactory implements Factory<SubjectsDataSource> {
  private final ApplicationModule module;

  /**
   * Asked for an ApiService on every get(), so whether each call sees the same service follows
   * that provider's own behaviour.
   */
  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvideSubjectsDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SubjectsDataSource get() {
    return Preconditions.checkNotNull(
        module.provideSubjectsDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to the constructor; each call returns a fresh factory.
   */
  public static Factory<SubjectsDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvideSubjectsDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#provideSubjectsDataSource(ApiService)}. */
  public static SubjectsDataSource proxyProvideSubjectsDataSource(ApplicationModule instance, ApiService service) {
    return instance.provideSubjectsDataSource(service);
  }
}
