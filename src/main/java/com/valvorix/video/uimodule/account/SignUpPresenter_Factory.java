/*
 * Makes SignUpPresenter instances for injection by taking a view and a repository from two
 * providers. Each get() call asks both providers again and builds a new presenter.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final Provider<SignUpContract.View> viewProvider;
  private final Provider<UserRepository> repositoryProvider;

  public SignUpPresenter_Factory(
      Provider<SignUpContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    // The asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails at get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignUpPresenter get() {
    return new SignUpPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SignUpPresenter> create(
      Provider<SignUpContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new SignUpPresenter_Factory(viewProvider, repositoryProvider);
  }
}
