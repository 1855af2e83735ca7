/*
 * Supplies the CommentVideoContract.View stored in a CommentVideoPresenterModule through the
 * Factory interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.newcomment.CommentVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentVideoPresenterModule_ProvideUpdateInfoViewFactory implements Factory<CommentVideoContract.View> {
  private final CommentVideoPresenterModule module;

  public CommentVideoPresenterModule_ProvideUpdateInfoViewFactory(CommentVideoPresenterModule module) {
    // Enforced only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public CommentVideoContract.View get() {
    // The module returns the view it was constructed with, so repeated calls give the same object;
    // null fails here with NullPointerException.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentVideoContract.View> create(CommentVideoPresenterModule module) {
    return new CommentVideoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link CommentVideoPresenterModule#provideUpdateInfoView()}. */
  public static CommentVideoContract.View proxyProvideUpdateInfoView(CommentVideoPresenterModule instance) {
    // Bypasses the null check applied in get.
    return instance.provideUpdateInfoView();
  }
}
