/*
 * Supplies NewChannelsRepository instances, each built from the current objects of a local and a
 * remote NewChannelsDataSource provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.NewChannelsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewChannelsRepository_Factory implements Factory<NewChannelsRepository> {
  private final Provider<NewChannelsDataSource> localProvider;

  private final Provider<NewChannelsDataSource> remoteProvider;

  public NewChannelsRepository_Factory(
      Provider<NewChannelsDataSource> localProvider,
      Provider<NewChannelsDataSource> remoteProvider) {
    // Assertions here run only when enabled, so without them a null provider passes and the
    // failure shows up in get.
    assert localProvider != null;
    this.localProvider = localProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public NewChannelsRepository get() {
    // The local provider must come first to match the constructor, since both share a type.
    return new NewChannelsRepository(localProvider.get(), remoteProvider.get());
  }

  public static Factory<NewChannelsRepository> create(
      Provider<NewChannelsDataSource> localProvider,
      Provider<NewChannelsDataSource> remoteProvider) {
    return new NewChannelsRepository_Factory(localProvider, remoteProvider);
  }
}
