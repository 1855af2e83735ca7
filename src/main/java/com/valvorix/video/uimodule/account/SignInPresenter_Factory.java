/*
 * Builds SignInPresenter instances for the dependency graph, taking the view and the user
 * repository from the two providers it holds.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
  private final Provider<SignInContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public SignInPresenter_Factory(
      Provider<SignInContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignInPresenter get() {
    // Asks both providers again on each call and returns a new presenter each time.
    return new SignInPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point for the graph; it just wraps the two providers in a new factory.
   */
  public static Factory<SignInPresenter> create(
      Provider<SignInContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new SignInPresenter_Factory(viewProvider, repositoryProvider);
  }
}
