/*
 * Dagger factory that builds a MessageRepository from the remote message source provider, creating
 * a new instance on each get() call.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.MessageDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepository_Factory implements Factory<MessageRepository> {
  private final Provider<MessageDataSource> remoteProvider;

  public MessageRepository_Factory(Provider<MessageDataSource> remoteProvider) {
    // The assert applies only when assertions are enabled; the static create method just wraps
    // this constructor.
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public MessageRepository get() {
    return new MessageRepository(remoteProvider.get());
  }

  public static Factory<MessageRepository> create(Provider<MessageDataSource> remoteProvider) {
    return new MessageRepository_Factory(remoteProvider);
  }
}
