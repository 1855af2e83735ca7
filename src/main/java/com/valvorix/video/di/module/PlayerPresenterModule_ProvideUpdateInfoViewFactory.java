/*
 * Dagger factory that provides PlayerContract.View by delegating to the wrapped
 * PlayerPresenterModule: get() guards against null, and the static proxy calls the module method
 * without that guard.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.newplayer.PlayerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerPresenterModule_ProvideUpdateInfoViewFactory implements Factory<PlayerContract.View> {
  private final PlayerPresenterModule module;

  public PlayerPresenterModule_ProvideUpdateInfoViewFactory(PlayerPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayerContract.View get() {  
    // A null view from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerContract.View> create(PlayerPresenterModule module) {  
    return new PlayerPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link PlayerPresenterModule#provideUpdateInfoView()}. */
  public static PlayerContract.View proxyProvideUpdateInfoView(PlayerPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
