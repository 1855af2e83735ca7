/*
 * Dagger factory for PlayerPresenter. Each get() builds a new presenter from whatever the view and
 * repository providers return at that moment, so nothing is cached. The constructor's asserts
 * check the providers only when Java assertions are enabled. create is the static way to obtain a
 * factory.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  private final Provider<PlayerContract.View> viewProvider;
  private final Provider<PostRepository> postRepositoryProvider;

  public PlayerPresenter_Factory(
      Provider<PlayerContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert postRepositoryProvider != null;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override 
  public PlayerPresenter get() {  
    return new PlayerPresenter(viewProvider.get(), postRepositoryProvider.get());
  }

  public static Factory<PlayerPresenter> create(
      Provider<PlayerContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider) {  
    return new PlayerPresenter_Factory(viewProvider, postRepositoryProvider);
  }
}
