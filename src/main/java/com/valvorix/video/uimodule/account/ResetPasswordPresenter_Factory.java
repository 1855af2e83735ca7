/*
 * Supplies ResetPasswordPresenter instances for dependency injection. get() asks each provider for
 * its current value and passes both to the constructor, with no member injection afterward.
 * create() wraps the constructor.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<ResetPasswordContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public ResetPasswordPresenter_Factory(Provider<ResetPasswordContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    // These checks fire only when assertions are enabled. Otherwise a null provider surfaces as an
    // exception in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    return new ResetPasswordPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<ResetPasswordPresenter> create(
      Provider<ResetPasswordContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new ResetPasswordPresenter_Factory(viewProvider, repositoryProvider);
  }
}
