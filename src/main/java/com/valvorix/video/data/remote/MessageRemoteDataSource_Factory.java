/*
 * Dagger factory for MessageRemoteDataSource. It holds one Provider per constructor argument and,
 * on each get(), pulls a context, an ApiService and an interceptor from them to build a new
 * instance. The static create method is the entry point used to obtain the factory.
 */
package com.valvorix.video.data.remote;

import android.content.Context;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRemoteDataSource_Factory implements Factory<MessageRemoteDataSource> {
  private final Provider<Context> contextProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public MessageRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    // These assert checks run only when JVM assertions are enabled; otherwise a null provider is
    // stored and fails later at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public MessageRemoteDataSource get() {  
    // No instance is cached here, so every get() call builds a fresh data source with freshly
    // provided dependencies.
    return new MessageRemoteDataSource(
        contextProvider.get(), apiServiceProvider.get(), interceptorProvider.get());
  }

  /**
   * Equivalent to calling the constructor, returned under the Factory interface type.
   */
  public static Factory<MessageRemoteDataSource> create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    return new MessageRemoteDataSource_Factory(contextProvider, apiServiceProvider, interceptorProvider);
  }
}
