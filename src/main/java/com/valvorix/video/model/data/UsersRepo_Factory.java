/*
 * Dagger factory for UsersRepo that wraps a provider of the remote user source and constructs a
 * new UsersRepo from it on each get call.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.UsersDS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsersRepo_Factory implements Factory<UsersRepo> {
  private final Provider<UsersDS> remoteDsProvider;

  public UsersRepo_Factory(Provider<UsersDS> remoteDsProvider) {
    // Checked only under enabled assertions.
    assert remoteDsProvider != null;
    this.remoteDsProvider = remoteDsProvider;
  }

  @Override
  public UsersRepo get() {
    return new UsersRepo(remoteDsProvider.get());
  }

  public static Factory<UsersRepo> create(Provider<UsersDS> remoteDsProvider) {
    return new UsersRepo_Factory(remoteDsProvider);
  }
}
