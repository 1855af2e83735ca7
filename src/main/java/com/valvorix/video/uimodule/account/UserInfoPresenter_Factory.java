/*
 * Makes UserInfoPresenter instances for injection. Each get() call asks the view and repository
 * providers for new values and creates a separate presenter.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private final Provider<UserContract.UpdateView> viewProvider;
  private final Provider<UserRepository> repositoryProvider;

  public UserInfoPresenter_Factory(
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    // Checked only when JVM assertions are enabled. Otherwise a null provider is stored and causes
    // a failure later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserInfoPresenter get() {
    return new UserInfoPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<UserInfoPresenter> create(
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new UserInfoPresenter_Factory(viewProvider, repositoryProvider);
  }
}
