/*
 * Dagger factory that supplies the MoreHistoriesContract.View held by a
 * MoreHistoriesPresenterModule; each get() returns the view passed to that module's constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.history.MoreHistoriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory implements Factory<MoreHistoriesContract.View> {
  private final MoreHistoriesPresenterModule module;

  public MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory(MoreHistoriesPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MoreHistoriesContract.View get() {
    // A null view given to the module is caught here as a NullPointerException with this message,
    // not later in the presenter.
    return Preconditions.checkNotNull(module.provideMoreHistoriesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoreHistoriesContract.View> create(MoreHistoriesPresenterModule module) {
    return new MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory(module);
  }

  /** Proxies {@link MoreHistoriesPresenterModule#provideMoreHistoriesView()}. */
  public static MoreHistoriesContract.View proxyProvideMoreHistoriesView(MoreHistoriesPresenterModule instance) {
    // Unlike get(), this returns the module's view even when it is null.
    return instance.provideMoreHistoriesView();
  }
}
