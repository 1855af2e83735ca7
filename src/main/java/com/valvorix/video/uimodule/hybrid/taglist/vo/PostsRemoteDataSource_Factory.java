/*
 * Dagger factory that builds a PostsRemoteDataSource from three providers held as fields. Each
 * get() asks every provider for a value and passes the results to the injected constructor, so
 * every call makes a new instance. The static create method wraps the same three providers in a
 * new factory.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.content.Context;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsRemoteDataSource_Factory implements Factory<PostsRemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public PostsRemoteDataSource_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise the providers are
    // stored unchecked.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public PostsRemoteDataSource get() {
    // Provider order matches the constructor's parameters: ApiService, Context, then the
    // interceptor.
    return new PostsRemoteDataSource(
        apiServiceProvider.get(), contextProvider.get(), interceptorProvider.get());
  }

  public static Factory<PostsRemoteDataSource> create(
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    return new PostsRemoteDataSource_Factory(apiServiceProvider, contextProvider, interceptorProvider);
  }
}
