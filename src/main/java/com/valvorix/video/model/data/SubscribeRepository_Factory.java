/*
 * Dagger factory for SubscribeRepository: it stores a provider of the remote subscribe source and,
 * on each get call, builds a new repository around the source that provider yields.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SubscribeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeRepository_Factory implements Factory<SubscribeRepository> {
  private final Provider<SubscribeDataSource> remoteProvider;

  public SubscribeRepository_Factory(Provider<SubscribeDataSource> remoteProvider) {
    // Runs only with assertions enabled.
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SubscribeRepository get() {
    return new SubscribeRepository(remoteProvider.get());
  }

  public static Factory<SubscribeRepository> create(
      Provider<SubscribeDataSource> remoteProvider) {
    return new SubscribeRepository_Factory(remoteProvider);
  }
}
