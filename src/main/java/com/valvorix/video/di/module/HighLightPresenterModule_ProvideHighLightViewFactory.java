/*
 * Makes the HighLightContract.View held by a HighLightPresenterModule available through the
 * Factory interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.highlight.HighLightContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HighLightPresenterModule_ProvideHighLightViewFactory implements Factory<HighLightContract.View> {
  private final HighLightPresenterModule module;

  public HighLightPresenterModule_ProvideHighLightViewFactory(HighLightPresenterModule module) {
    // Active only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public HighLightContract.View get() {
    // Repeated calls return one shared view, the one the module was constructed with; if that was
    // null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideHighLightView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HighLightContract.View> create(HighLightPresenterModule module) {
    return new HighLightPresenterModule_ProvideHighLightViewFactory(module);
  }

  /** Proxies {@link HighLightPresenterModule#provideHighLightView()}. */
  public static HighLightContract.View proxyProvideHighLightView(HighLightPresenterModule instance) {
    // Skips the null check done in get.
    return instance.provideHighLightView();
  }
}
