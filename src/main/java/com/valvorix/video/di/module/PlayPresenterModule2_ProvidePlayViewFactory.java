/*
 * Dagger factory that supplies PlayerContract2.View through the wrapped PlayPresenterModule2:
 * get() delegates and rejects null, while the static proxy delegates without checking the result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.PlayerContract2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayPresenterModule2_ProvidePlayViewFactory implements Factory<PlayerContract2.View> {
  private final PlayPresenterModule2 module;

  public PlayPresenterModule2_ProvidePlayViewFactory(PlayPresenterModule2 module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayerContract2.View get() {  
    // Null from providePlayView triggers NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePlayView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerContract2.View> create(PlayPresenterModule2 module) {  
    return new PlayPresenterModule2_ProvidePlayViewFactory(module);
  }

  /** Proxies {@link PlayPresenterModule2#providePlayView()}. */
  public static PlayerContract2.View proxyProvidePlayView(PlayPresenterModule2 instance) {
    return instance.providePlayView();
  }
}
