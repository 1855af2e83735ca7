/*
 * Supplies PlayLocallyPresenter instances to Dagger from two providers, one for the view and one
 * for the repository. create and the constructor only store the providers. Each get call asks both
 * providers for a value and builds a new presenter from them.
 */
package com.valvorix.video.uimodule.localplayer;

import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.player.PlayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayLocallyPresenter_Factory implements Factory<PlayLocallyPresenter> {
  private final Provider<PlayContract.View> viewProvider;
  private final Provider<VideoDetailsRepository> repositoryProvider;

  public PlayLocallyPresenter_Factory(Provider<PlayContract.View> viewProvider, Provider<VideoDetailsRepository> repositoryProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlayLocallyPresenter get() {
    // A new presenter is built on every call; whether the view and repository are shared depends
    // on the providers passed in.
    return new PlayLocallyPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<PlayLocallyPresenter> create(Provider<PlayContract.View> viewProvider, Provider<VideoDetailsRepository> repositoryProvider) {
    return new PlayLocallyPresenter_Factory(viewProvider, repositoryProvider);
  }
}
