/*
 * Builds a new MessageRepository from the remote MessageDataSource provider each time get is
 * called.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.MessageDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepository_Factory implements Factory<MessageRepository> {
  private final Provider<MessageDataSource> remoteDsProvider;

  public MessageRepository_Factory(Provider<MessageDataSource> remoteDsProvider) {
    // This is enforced only when assertions are enabled; otherwise a null provider fails later
    // inside get.
    assert remoteDsProvider != null;
    this.remoteDsProvider = remoteDsProvider;
  }

  @Override
  public MessageRepository get() {
    return new MessageRepository(remoteDsProvider.get());
  }

  public static Factory<MessageRepository> create(Provider<MessageDataSource> remoteDsProvider) {
    return new MessageRepository_Factory(remoteDsProvider);
  }
}
