/*
 * Dagger factory for the CommonView binding: get asks the ActivityModule each time and rejects a
 * null result, while proxyProvideView calls the module directly without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.framework.CommonView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideViewFactory implements Factory<CommonView> {

  private final ActivityModule module;

  public ActivityModule_ProvideViewFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CommonView get() {
    // A null from provideView becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonView> create(ActivityModule module) {
    return new ActivityModule_ProvideViewFactory(module);
  }

  public static CommonView proxyProvideView(ActivityModule instance) {
    return instance.provideView();
  }
}
