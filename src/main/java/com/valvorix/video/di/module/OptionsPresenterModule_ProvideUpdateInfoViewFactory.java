/*
 * Dagger factory that provides OptionsContract.View by calling the wrapped OptionsPresenterModule:
 * get() rejects a null view, whereas the static proxy returns the module's result directly with no
 * check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.OptionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OptionsPresenterModule_ProvideUpdateInfoViewFactory implements Factory<OptionsContract.View> {
  private final OptionsPresenterModule module;

  public OptionsPresenterModule_ProvideUpdateInfoViewFactory(OptionsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OptionsContract.View get() {  
    // A null result throws NullPointerException with this message instead of handing null to any
    // consumer.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OptionsContract.View> create(OptionsPresenterModule module) {  
    return new OptionsPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link OptionsPresenterModule#provideUpdateInfoView()}. */
  public static OptionsContract.View proxyProvideUpdateInfoView(OptionsPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
