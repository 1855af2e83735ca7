/*
 * Dagger factory that builds an AppInitPresenter from a view provider and a UserRepository
 * provider. Each get call asks both providers again and returns a new presenter, so nothing is
 * cached here. The null checks on the providers run only when Java assertions are enabled.
 */
package com.valvorix.video.uimodule.welcome;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitPresenter_Factory implements Factory<AppInitPresenter> {
  private final Provider<AppInitContract.View> viewProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public AppInitPresenter_Factory(
      Provider<AppInitContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AppInitPresenter get() {
    return new AppInitPresenter(viewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<AppInitPresenter> create(
      Provider<AppInitContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AppInitPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
