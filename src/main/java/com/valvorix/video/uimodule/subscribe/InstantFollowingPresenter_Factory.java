/*
 * Supplies InstantFollowingPresenter to Dagger. It keeps a view provider and a user repository
 * provider, and every get() builds a new presenter from their values, so the view it returns must
 * already have a context. create() is a static wrapper around the constructor.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger generated class. Do not modify directly.*/
@SuppressWarnings("all")
public final class InstantFollowingPresenter_Factory
    implements Factory<InstantFollowingPresenter> {
  private final Provider<InstantFollowingContract.View> viewProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public InstantFollowingPresenter_Factory(
      Provider<InstantFollowingContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These checks need Java assertions enabled; without them a null provider is kept and fails at
    // get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public InstantFollowingPresenter get() {
    return new InstantFollowingPresenter(
        viewProvider.get(),
        userRepositoryProvider.get()
    );
  }

  public static Factory<InstantFollowingPresenter> create(
      Provider<InstantFollowingContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new InstantFollowingPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
