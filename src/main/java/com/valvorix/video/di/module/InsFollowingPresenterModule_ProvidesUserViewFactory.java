/*
 * Supplies the InstantFollowingContract.View kept by an InsFollowingPresenterModule through the
 * Factory interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.InstantFollowingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InsFollowingPresenterModule_ProvidesUserViewFactory implements Factory<InstantFollowingContract.View> {
  private final InsFollowingPresenterModule module;

  public InsFollowingPresenterModule_ProvidesUserViewFactory(InsFollowingPresenterModule module) {
    // Enforced only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public InstantFollowingContract.View get() {
    // Returns the view the module was built with on every call, so consumers share it; a null view
    // raises NullPointerException.
    return Preconditions.checkNotNull(module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstantFollowingContract.View> create(InsFollowingPresenterModule module) {
    return new InsFollowingPresenterModule_ProvidesUserViewFactory(module);
  }

  /** Proxies {@link InsFollowingPresenterModule#providesUserView()}. */
  public static InstantFollowingContract.View proxyProvidesUserView(InsFollowingPresenterModule instance) {
    // Returns the stored view unchecked, null included.
    return instance.providesUserView();
  }
}
