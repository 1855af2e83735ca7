/*
 * Supplies PostDataSource, a type from the hybrid taglist package, by calling
 * providesPostDataSource with an ApiService pulled from serviceProvider on every get(). A null
 * result fails with a NullPointerException and the fixed message. The proxy method receives the
 * ApiService directly and does not check the result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPostDataSourceFactory implements Factory<PostDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidesPostDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PostDataSource get() {
    return Preconditions.checkNotNull(
        module.providesPostDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    // Returns a fresh factory on each call; separate factories for one module each call the module
    // independently.
    return new ApplicationModule_ProvidesPostDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providesPostDataSource(ApiService)}. */
  public static PostDataSource proxyProvidesPostDataSource(ApplicationModule instance, ApiService service) {
    return instance.providesPostDataSource(service);
  }
}
