/*
 * Serves the ChannelsContract.View held by a ChannelsPresenterModule through the Factory
 * interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.ChannelsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelsPresenterModule_ProvideChannelsViewFactory implements Factory<ChannelsContract.View> {
  private final ChannelsPresenterModule module;

  public ChannelsPresenterModule_ProvideChannelsViewFactory(ChannelsPresenterModule module) {
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ChannelsContract.View get() {
    // Hands back the same instance on every call, the view passed to the module's constructor; a
    // module built with null makes this throw NullPointerException.
    return Preconditions.checkNotNull(module.provideChannelsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsContract.View> create(ChannelsPresenterModule module) {
    return new ChannelsPresenterModule_ProvideChannelsViewFactory(module);
  }

  /** Proxies {@link ChannelsPresenterModule#provideChannelsView()}. */
  public static ChannelsContract.View proxyProvideChannelsView(ChannelsPresenterModule instance) {
    // Reads the view without the null check.
    return instance.provideChannelsView();
  }
}
