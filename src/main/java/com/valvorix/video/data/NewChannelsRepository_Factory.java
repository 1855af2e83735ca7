/*
 * Dagger factory for NewChannelsRepository that holds a local and a remote provider and creates a
 * new repository from both on each get() call.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.NewChannelsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewChannelsRepository_Factory implements Factory<NewChannelsRepository> {
  private final Provider<NewChannelsDataSource> localProvider;

  private final Provider<NewChannelsDataSource> remoteProvider;

  public NewChannelsRepository_Factory(
      Provider<NewChannelsDataSource> localProvider,
      Provider<NewChannelsDataSource> remoteProvider) {
    // These null checks are asserts, so they take effect only when assertions are enabled.
    assert localProvider != null;
    this.localProvider = localProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public NewChannelsRepository get() {
    // The argument order must stay local then remote to match the constructor. Both providers have
    // the same type, so swapping them would still compile.
    return new NewChannelsRepository(localProvider.get(), remoteProvider.get());
  }

  public static Factory<NewChannelsRepository> create(
      Provider<NewChannelsDataSource> localProvider,
      Provider<NewChannelsDataSource> remoteProvider) {
    return new NewChannelsRepository_Factory(localProvider, remoteProvider);
  }
}
