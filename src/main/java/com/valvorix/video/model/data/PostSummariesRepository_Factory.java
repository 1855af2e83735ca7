/*
 * Builds one PostSummariesRepository per get call from the remote PostSummariesDataSource
 * provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.PostSummariesDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostSummariesRepository_Factory implements Factory<PostSummariesRepository> {
  private final Provider<PostSummariesDataSource> remoteDsProvider;

  public PostSummariesRepository_Factory(Provider<PostSummariesDataSource> remoteDsProvider) {
    // The assert applies only when assertions are enabled. Otherwise a null provider is accepted
    // and get throws NullPointerException instead.
    assert remoteDsProvider != null;
    this.remoteDsProvider = remoteDsProvider;
  }

  @Override
  public PostSummariesRepository get() {
    return new PostSummariesRepository(remoteDsProvider.get());
  }

  public static Factory<PostSummariesRepository> create(
      Provider<PostSummariesDataSource> remoteDsProvider) {
    return new PostSummariesRepository_Factory(remoteDsProvider);
  }
}
