/*
 * Creates SignOutPresenter instances for Dagger, taking the view and the repository from their
 * providers on each get call, so each call yields a new presenter.
 */
package com.valvorix.video.uimodule.settings;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignOutPresenter_Factory implements Factory<SignOutPresenter> {
  private final Provider<SignOutContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public SignOutPresenter_Factory(
      Provider<SignOutContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    // These checks run only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignOutPresenter get() {
    return new SignOutPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<SignOutPresenter> create(
      Provider<SignOutContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new SignOutPresenter_Factory(viewProvider, repositoryProvider);
  }
}
