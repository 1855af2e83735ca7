/*
 * Dagger factory that builds a CommentRepository from two CommentDataSource providers, one per
 * qualifier. Each get() call asks both providers again and passes remote first, then local,
 * matching the constructor's order.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.CommentDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentRepository_Factory implements Factory<CommentRepository> {
  private final Provider<CommentDataSource> remoteDsProvider;

  private final Provider<CommentDataSource> localDsProvider;

  public CommentRepository_Factory(
      Provider<CommentDataSource> remoteDsProvider,
      Provider<CommentDataSource> localDsProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, inside get().
    assert remoteDsProvider != null;
    this.remoteDsProvider = remoteDsProvider;
    assert localDsProvider != null;
    this.localDsProvider = localDsProvider;
  }

  @Override
  public CommentRepository get() {
    return new CommentRepository(remoteDsProvider.get(), localDsProvider.get());
  }

  public static Factory<CommentRepository> create(
      Provider<CommentDataSource> remoteDsProvider,
      Provider<CommentDataSource> localDsProvider) {
    return new CommentRepository_Factory(remoteDsProvider, localDsProvider);
  }
}
