/*
 * Supplies ObserversPresenter instances for dependency injection. Each get() builds a new
 * presenter from whatever the view and repository providers return at that moment, and create() is
 * a static shortcut to the constructor.
 */
package com.valvorix.video.uimodule.profile;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserversPresenter_Factory implements Factory<ObserversPresenter> {
  private final Provider<ObserversContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public ObserversPresenter_Factory(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    // These null checks run only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserversPresenter get() {
    return new ObserversPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<ObserversPresenter> create(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new ObserversPresenter_Factory(viewProvider, repositoryProvider);
  }
}
