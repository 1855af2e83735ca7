/*
 * Dagger factory that builds a new SubjectsRemoteDataSource on each get(), using an ApiService and
 * an interceptor pulled from its two providers. create is the static entry point that returns it
 * as a Factory.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectsRemoteDataSource_Factory implements Factory<SubjectsRemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public SubjectsRemoteDataSource_Factory(Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    // These checks take effect only when JVM assertions are enabled; otherwise a null provider is
    // kept and fails at get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public SubjectsRemoteDataSource get() {  
    // Nothing is cached here, so every call yields a new instance.
    return new SubjectsRemoteDataSource(apiServiceProvider.get(), interceptorProvider.get());
  }

  public static Factory<SubjectsRemoteDataSource> create(Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    return new SubjectsRemoteDataSource_Factory(apiServiceProvider, interceptorProvider);
  }
}
