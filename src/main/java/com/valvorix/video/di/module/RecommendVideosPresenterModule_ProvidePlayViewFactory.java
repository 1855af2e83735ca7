/*
 * Dagger factory that supplies PlayerContract2.RecommendedVideosView by calling providePlayView on
 * the wrapped RecommendVideosPresenterModule: get() rejects a null result, while the static proxy
 * returns whatever the module gives without checking.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.PlayerContract2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendVideosPresenterModule_ProvidePlayViewFactory implements Factory<PlayerContract2.RecommendedVideosView> {
  private final RecommendVideosPresenterModule module;

  public RecommendVideosPresenterModule_ProvidePlayViewFactory(RecommendVideosPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayerContract2.RecommendedVideosView get() {  
    // If the module returns null, this throws NullPointerException with the message, so no null
    // view reaches a consumer.
    return Preconditions.checkNotNull(module.providePlayView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerContract2.RecommendedVideosView> create(RecommendVideosPresenterModule module) {  
    return new RecommendVideosPresenterModule_ProvidePlayViewFactory(module);
  }

  /** Proxies {@link RecommendVideosPresenterModule#providePlayView()}. */
  public static PlayerContract2.RecommendedVideosView proxyProvidePlayView(RecommendVideosPresenterModule instance) {
    return instance.providePlayView();
  }
}
