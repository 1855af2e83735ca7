/*
 * Dagger factory that builds a new PostRemoteDataSource on each get(), reading the service and the
 * interceptor from their providers at that moment. The constructor checks the providers only with
 * assert, so a null gets through unless assertions are enabled.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRemoteDataSource_Factory implements Factory<PostRemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public PostRemoteDataSource_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public PostRemoteDataSource get() {
    // Each get() queries both providers, so whether instances are shared depends on how those
    // providers are scoped, not on this factory.
    return new PostRemoteDataSource(apiServiceProvider.get(), interceptorProvider.get());
  }

  public static Factory<PostRemoteDataSource> create(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    return new PostRemoteDataSource_Factory(apiServiceProvider, interceptorProvider);
  }
}
