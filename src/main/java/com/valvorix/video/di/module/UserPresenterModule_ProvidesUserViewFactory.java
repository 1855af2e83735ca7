/*
 * Serves AppInitContract.View to Dagger from a UserPresenterModule: create() wraps the module, and
 * get() fetches the view and checks it for null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.welcome.AppInitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserPresenterModule_ProvidesUserViewFactory implements Factory<AppInitContract.View> {
  private final UserPresenterModule module;

  public UserPresenterModule_ProvidesUserViewFactory(UserPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppInitContract.View get() {
    // Throws a NullPointerException with this message if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInitContract.View> create(UserPresenterModule module) {
    return new UserPresenterModule_ProvidesUserViewFactory(module);
  }

  /** Proxies {@link UserPresenterModule#providesUserView()}. */
  public static AppInitContract.View proxyProvidesUserView(UserPresenterModule instance) {
    // Unlike get(), this returns the module's view without the null check.
    return instance.providesUserView();
  }
}
