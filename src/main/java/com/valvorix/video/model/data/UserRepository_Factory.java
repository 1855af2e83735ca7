/*
 * Dagger factory that builds UserRepository objects from four injected providers. The constructor
 * or create() stores the providers once, and each get() pulls one value from every provider and
 * passes them to the repository constructor.
 */
package com.valvorix.video.model.data;

import android.content.Context;

import com.valvorix.video.model.data.contract.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a fresh UserRepository on each get(); providers are queried every time, in the
 * constructor's parameter order.
 */
public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserDataSource> urdsProvider;

  private final Provider<UserDataSource.Local> uldsProvider;

  private final Provider<UserRepository.OnDomainInitListener> listenerProvider;

  public UserRepository_Factory(
      Provider<Context> contextProvider,
      Provider<UserDataSource> urdsProvider,
      Provider<UserDataSource.Local> uldsProvider,
      Provider<UserRepository.OnDomainInitListener> listenerProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently and only throws a NullPointerException later, when get() calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert urdsProvider != null;
    this.urdsProvider = urdsProvider;
    assert uldsProvider != null;
    this.uldsProvider = uldsProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public UserRepository get() {
    return new UserRepository(
        contextProvider.get(), urdsProvider.get(), uldsProvider.get(), listenerProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor. Its return type is the Factory
   * interface, so callers see only get().
   */
  public static Factory<UserRepository> create(
      Provider<Context> contextProvider,
      Provider<UserDataSource> urdsProvider,
      Provider<UserDataSource.Local> uldsProvider,
      Provider<UserRepository.OnDomainInitListener> listenerProvider) {
    return new UserRepository_Factory(
        contextProvider, urdsProvider, uldsProvider, listenerProvider);
  }
}
