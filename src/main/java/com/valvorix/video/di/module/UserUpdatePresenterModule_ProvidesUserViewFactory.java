/*
 * Produces UserContract.UpdateView for Dagger from a UserUpdatePresenterModule: get() delegates to
 * the module on each call and rejects a null view, while create() and the static proxy give other
 * entry points.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserUpdatePresenterModule_ProvidesUserViewFactory
    implements Factory<UserContract.UpdateView> {
  private final UserUpdatePresenterModule module;

  public UserUpdatePresenterModule_ProvidesUserViewFactory(UserUpdatePresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserContract.UpdateView get() {
    // A null result throws a NullPointerException with this message instead of reaching the
    // consumer.
    return Preconditions.checkNotNull(
        module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserContract.UpdateView> create(UserUpdatePresenterModule module) {
    return new UserUpdatePresenterModule_ProvidesUserViewFactory(module);
  }

  /** Proxies {@link UserUpdatePresenterModule#providesUserView()}. */
  public static UserContract.UpdateView proxyProvidesUserView(UserUpdatePresenterModule instance) {
    // Skips the null check that get() applies.
    return instance.providesUserView();
  }
}
