/*
 * Makes UpdateInfoPresenter instances for injection from a view provider and a repository
 * provider. Each get() call pulls new values from both providers and builds a new presenter, so
 * nothing is cached between calls.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateInfoPresenter_Factory implements Factory<UpdateInfoPresenter> {
  private final Provider<UpdateInfoContract.View> viewProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public UpdateInfoPresenter_Factory(
      Provider<UpdateInfoContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These checks run only with JVM assertions enabled. Without them a null provider is kept and
    // fails at the first get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateInfoPresenter get() {
    return new UpdateInfoPresenter(viewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<UpdateInfoPresenter> create(
      Provider<UpdateInfoContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateInfoPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
