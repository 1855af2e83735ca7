/*
 * Dagger factory that puts NewDiscoverPresenterModule's view into the graph: get() asks the
 * wrapped module for the view and rejects null, while the static proxy calls the module method
 * directly and returns its result without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newdiscover.NewDiscoverContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory implements Factory<NewDiscoverContract.View> {
  private final NewDiscoverPresenterModule module;

  public NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory(NewDiscoverPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NewDiscoverContract.View get() {  
    // A null view from the module throws NullPointerException with this message instead of
    // reaching whatever consumes the view.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewDiscoverContract.View> create(NewDiscoverPresenterModule module) {  
    return new NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link NewDiscoverPresenterModule#provideUpdateInfoView()}. */
  public static NewDiscoverContract.View proxyProvideUpdateInfoView(NewDiscoverPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
