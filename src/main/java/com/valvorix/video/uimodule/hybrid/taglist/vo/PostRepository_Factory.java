/*
 * Dagger factory that builds a new PostRepository on each get() from whatever PostDataSource the
 * provider supplies.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRepository_Factory implements Factory<PostRepository> {
  private final Provider<PostDataSource> remoteDSProvider;

  public PostRepository_Factory(Provider<PostDataSource> remoteDSProvider) {
    assert remoteDSProvider != null;
    this.remoteDSProvider = remoteDSProvider;
  }

  @Override
  public PostRepository get() {
    // The provider is queried on every get(), so whether the same remote source is reused depends
    // on how that provider is bound.
    return new PostRepository(remoteDSProvider.get());
  }

  public static Factory<PostRepository> create(Provider<PostDataSource> remoteDSProvider) {
    return new PostRepository_Factory(remoteDSProvider);
  }
}
