/*
 * Makes a new PostRepo from the PostDS provider on every get call.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.PostDS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRepo_Factory implements Factory<PostRepo> {
  private final Provider<PostDS> remoteDsProvider;

  public PostRepo_Factory(Provider<PostDS> remoteDsProvider) {
    // This is checked only when assertions are enabled; with them off, a null provider fails later
    // in get.
    assert remoteDsProvider != null;
    this.remoteDsProvider = remoteDsProvider;
  }

  @Override
  public PostRepo get() {
    return new PostRepo(remoteDsProvider.get());
  }

  public static Factory<PostRepo> create(Provider<PostDS> remoteDsProvider) {
    return new PostRepo_Factory(remoteDsProvider);
  }
}
