/*
 * Adapts TrendsPresenterModule to Dagger's Factory interface: get() and the static proxy both read
 * the view from the module, but only get() rejects null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.TrendsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrendsPresenterModule_ProvideSearchViewFactory
    implements Factory<TrendsContract.View> {
  private final TrendsPresenterModule module;

  public TrendsPresenterModule_ProvideSearchViewFactory(TrendsPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TrendsContract.View get() {
    // If the module holds null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrendsContract.View> create(TrendsPresenterModule module) {
    return new TrendsPresenterModule_ProvideSearchViewFactory(module);
  }

  /** Proxies {@link TrendsPresenterModule#provideSearchView()}. */
  public static TrendsContract.View proxyProvideSearchView(TrendsPresenterModule instance) {
    // Calls the module directly without the null check, so a null view passes through to the
    // caller.
    return instance.provideSearchView();
  }
}
