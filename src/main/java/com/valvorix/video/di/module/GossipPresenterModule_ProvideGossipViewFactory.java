/*
 * Supplies the GossipContract.View stored in a GossipPresenterModule as a Factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.gossip.GossipContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GossipPresenterModule_ProvideGossipViewFactory implements Factory<GossipContract.View> {
  private final GossipPresenterModule module;

  public GossipPresenterModule_ProvideGossipViewFactory(GossipPresenterModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public GossipContract.View get() {
    // Always the view given to the module's constructor; a null one throws NullPointerException
    // instead of reaching consumers.
    return Preconditions.checkNotNull(module.provideGossipView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GossipContract.View> create(GossipPresenterModule module) {
    return new GossipPresenterModule_ProvideGossipViewFactory(module);
  }

  /** Proxies {@link GossipPresenterModule#provideGossipView()}. */
  public static GossipContract.View proxyProvideGossipView(GossipPresenterModule instance) {
    // Returns the stored view without checking it.
    return instance.provideGossipView();
  }
}
