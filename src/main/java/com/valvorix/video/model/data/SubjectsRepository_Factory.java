/*
 * Dagger factory that turns a provider of the remote subjects source into SubjectsRepository
 * instances, constructing a new one on every get call with whatever source the provider returns at
 * that moment.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SubjectsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectsRepository_Factory implements Factory<SubjectsRepository> {
  private final Provider<SubjectsDataSource> remoteDSProvider;

  public SubjectsRepository_Factory(Provider<SubjectsDataSource> remoteDSProvider) {
    // Null check applies only when assertions are enabled.
    assert remoteDSProvider != null;
    this.remoteDSProvider = remoteDSProvider;
  }

  @Override
  public SubjectsRepository get() {
    return new SubjectsRepository(remoteDSProvider.get());
  }

  public static Factory<SubjectsRepository> create(
      Provider<SubjectsDataSource> remoteDSProvider) {
    return new SubjectsRepository_Factory(remoteDSProvider);
  }
}
