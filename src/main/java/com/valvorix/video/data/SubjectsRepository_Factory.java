/*
 * Dagger factory that supplies a new SubjectsRepository, built from the remote subjects source
 * provider, each time get() is called.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.SubjectsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectsRepository_Factory implements Factory<SubjectsRepository> {
  private final Provider<SubjectsDataSource> remoteDSProvider;

  public SubjectsRepository_Factory(Provider<SubjectsDataSource> remoteDSProvider) {
    // The assert applies only when assertions are enabled; create is a static shortcut for this
    // constructor.
    assert remoteDSProvider != null;
    this.remoteDSProvider = remoteDSProvider;
  }

  @Override
  public SubjectsRepository get() {
    return new SubjectsRepository(remoteDSProvider.get());
  }

  public static Factory<SubjectsRepository> create(Provider<SubjectsDataSource> remoteDSProvider) {
    return new SubjectsRepository_Factory(remoteDSProvider);
  }
}
