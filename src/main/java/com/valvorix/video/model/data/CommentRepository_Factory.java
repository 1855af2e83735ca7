/*
 * Creates CommentRepository instances on every get call, taking the remote comment source from the
 * first provider and the local one from the second.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.CommentDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentRepository_Factory implements Factory<CommentRepository> {
  private final Provider<CommentDataSource> remoteDsProvider;

  private final Provider<CommentDataSource> localDsProvider;

  public CommentRepository_Factory(
      Provider<CommentDataSource> remoteDsProvider,
      Provider<CommentDataSource> localDsProvider) {
    // These checks apply only when assertions are enabled. Otherwise null providers are stored and
    // fail later in get.
    assert remoteDsProvider != null;
    this.remoteDsProvider = remoteDsProvider;
    assert localDsProvider != null;
    this.localDsProvider = localDsProvider;
  }

  @Override
  public CommentRepository get() {
    // Remote then local mirrors the constructor's parameter order.
    return new CommentRepository(remoteDsProvider.get(), localDsProvider.get());
  }

  public static Factory<CommentRepository> create(
      Provider<CommentDataSource> remoteDsProvider,
      Provider<CommentDataSource> localDsProvider) {
    return new CommentRepository_Factory(remoteDsProvider, localDsProvider);
  }
}
