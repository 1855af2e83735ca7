/*
 * Exposes the FilterContract.View kept by a FilterPresenterModule as a Factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.FilterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterPresenterModule_ProvideFilterViewFactory implements Factory<FilterContract.View> {
  private final FilterPresenterModule module;

  public FilterPresenterModule_ProvideFilterViewFactory(FilterPresenterModule module) {
    // Enforced only under enabled assertions.
    assert module != null;
    this.module = module;
  }

  @Override
  public FilterContract.View get() {
    // Returns the module's one stored view each time and rejects a null view with
    // NullPointerException, so a module built with null fails here rather than injecting null.
    return Preconditions.checkNotNull(module.provideFilterView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterContract.View> create(FilterPresenterModule module) {
    return new FilterPresenterModule_ProvideFilterViewFactory(module);
  }

  /** Proxies {@link FilterPresenterModule#provideFilterView()}. */
  public static FilterContract.View proxyProvideFilterView(FilterPresenterModule instance) {
    // Returns the view as stored, even if null.
    return instance.provideFilterView();
  }
}
