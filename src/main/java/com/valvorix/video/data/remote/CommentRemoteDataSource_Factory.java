/*
 * Builds CommentRemoteDataSource instances for dependency injection, asking its two providers for
 * an ApiService and a HostSelectionInterceptor on every get call.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentRemoteDataSource_Factory implements Factory<CommentRemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public CommentRemoteDataSource_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public CommentRemoteDataSource get() {
    // Each get builds a new data source and asks both providers again, so the providers decide
    // whether instances are shared.
    return new CommentRemoteDataSource(
        apiServiceProvider.get(), interceptorProvider.get());
  }

  public static Factory<CommentRemoteDataSource> create(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    return new CommentRemoteDataSource_Factory(apiServiceProvider, interceptorProvider);
  }
}
