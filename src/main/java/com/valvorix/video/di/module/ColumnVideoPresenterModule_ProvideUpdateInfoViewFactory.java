/*
 * Serves the ColumnVideoContract.View stored in a ColumnVideoPresenterModule through the Factory
 * interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.columnvideo.ColumnVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory implements Factory<ColumnVideoContract.View> {
  private final ColumnVideoPresenterModule module;

  public ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory(ColumnVideoPresenterModule module) {
    // Active only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ColumnVideoContract.View get() {
    // Always returns the one view given to the module's constructor, so every consumer shares it;
    // if that view was null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ColumnVideoContract.View> create(ColumnVideoPresenterModule module) {
    return new ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link ColumnVideoPresenterModule#provideUpdateInfoView()}. */
  public static ColumnVideoContract.View proxyProvideUpdateInfoView(ColumnVideoPresenterModule instance) {
    // No null check on this path.
    return instance.provideUpdateInfoView();
  }
}
