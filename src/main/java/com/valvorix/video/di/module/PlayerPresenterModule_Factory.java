/*
 * Dagger factory that builds a PlayerPresenterModule on each get() call from the view supplied by
 * its Provider; create is a static wrapper over the constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.newplayer.PlayerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenterModule_Factory implements Factory<PlayerPresenterModule> {
  private final Provider<PlayerContract.View> viewProvider;

  public PlayerPresenterModule_Factory(Provider<PlayerContract.View> viewProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PlayerPresenterModule get() {  
    // A new module instance is made per call.
    return new PlayerPresenterModule(viewProvider.get());
  }

  public static Factory<PlayerPresenterModule> create(Provider<PlayerContract.View> viewProvider) {  
    return new PlayerPresenterModule_Factory(viewProvider);
  }
}
