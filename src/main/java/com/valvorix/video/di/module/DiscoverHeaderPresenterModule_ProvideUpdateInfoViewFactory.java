/*
 * Supplies the DiscoverHeaderContract.View stored in a DiscoverHeaderPresenterModule through the
 * Factory interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.DiscoverHeaderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory implements Factory<DiscoverHeaderContract.View> {
  private final DiscoverHeaderPresenterModule module;

  public DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory(DiscoverHeaderPresenterModule module) {
    // This assert runs only with assertions enabled; without them a null module is kept and the
    // first get fails.
    assert module != null;
    this.module = module;
  }

  @Override
  public DiscoverHeaderContract.View get() {
    // Returns the single view the module holds on each call and turns a null view into
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiscoverHeaderContract.View> create(DiscoverHeaderPresenterModule module) {
    return new DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link DiscoverHeaderPresenterModule#provideUpdateInfoView()}. */
  public static DiscoverHeaderContract.View proxyProvideUpdateInfoView(DiscoverHeaderPresenterModule instance) {
    // Skips the null check.
    return instance.provideUpdateInfoView();
  }
}
