/*
 * Dagger factory for the @Remote CommentDataSource binding. get resolves an ApiService from
 * apiServiceProvider on every call, which for this unscoped binding means a newly built client,
 * then hands it to provideCommentRemoteDataSource and rejects a null result with a
 * NullPointerException. create is the static entry point Dagger uses to obtain the factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.CommentDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCommentRemoteDataSourceFactory implements Factory<CommentDataSource> {

  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideCommentRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommentDataSource get() {
    return Preconditions.checkNotNull(module.provideCommentRemoteDataSource(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentDataSource> create(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideCommentRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /**
   * Uses the given service as is, with no provider lookup and no null check on the result.
   */
  public static CommentDataSource proxyProvideCommentRemoteDataSource(ApplicationModule instance, ApiService apiService) {
    return instance.provideCommentRemoteDataSource(apiService);
  }
}
