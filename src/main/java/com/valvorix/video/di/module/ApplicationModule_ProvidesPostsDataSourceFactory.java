/*
 * Provides PostsDataSource by passing an ApiService from serviceProvider to
 * providesPostsDataSource on each get() and turning a null into a NullPointerException. It has the
 * same shape as the single-post factory beside it and differs only in bound type and module
 * method.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPostsDataSourceFactory implements Factory<PostsDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidesPostsDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PostsDataSource get() {
    // Nothing is cached: every get() makes a new ApiService lookup and a new module call, so each
    // injection sees what the module returns at that moment.
    return Preconditions.checkNotNull(
        module.providesPostsDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostsDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvidesPostsDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providesPostsDataSource(ApiService)}. */
  public static PostsDataSource proxyProvidesPostsDataSource(ApplicationModule instance, ApiService service) {
    return instance.providesPostsDataSource(service);
  }
}
