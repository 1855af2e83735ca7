/*
 * Dagger factory that provides CommonView from the wrapped PresenterProxyModule: get() delegates
 * and throws on null, and the static proxy delegates without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.framework.CommonView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterProxyModule_ProvidesUserViewFactory implements Factory<CommonView> {
  private final PresenterProxyModule module;

  public PresenterProxyModule_ProvidesUserViewFactory(PresenterProxyModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CommonView get() {  
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonView> create(PresenterProxyModule module) {  
    return new PresenterProxyModule_ProvidesUserViewFactory(module);
  }

  /** Proxies {@link PresenterProxyModule#providesUserView()}. */
  public static CommonView proxyProvidesUserView(PresenterProxyModule instance) {
    return instance.providesUserView();
  }
}
