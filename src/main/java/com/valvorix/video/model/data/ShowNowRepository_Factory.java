/*
 * Dagger factory for ShowNowRepository: create stores a provider of the remote message source, and
 * each get call pulls a source from it and wraps that in a new repository.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.MessageDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowNowRepository_Factory implements Factory<ShowNowRepository> {
  private final Provider<MessageDataSource> remoteProvider;

  public ShowNowRepository_Factory(Provider<MessageDataSource> remoteProvider) {
    // Enforced only when assertions are enabled.
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ShowNowRepository get() {
    return new ShowNowRepository(remoteProvider.get());
  }

  public static Factory<ShowNowRepository> create(Provider<MessageDataSource> remoteProvider) {
    return new ShowNowRepository_Factory(remoteProvider);
  }
}
