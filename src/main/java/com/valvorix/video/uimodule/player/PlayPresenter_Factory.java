/*
 * Builds PlayPresenter instances for Dagger injection: each get() pulls a view and both
 * repositories from their providers and calls the constructor, so every call yields a new
 * presenter.
 */
package com.valvorix.video.uimodule.player;

import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayPresenter_Factory implements Factory<PlayPresenter> {
  private final Provider<PlayContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> vdrProvider;

  private final Provider<PlayHistoryRepository> psrProvider;

  public PlayPresenter_Factory(
      Provider<PlayContract.View> viewProvider,
      Provider<VideoDetailsRepository> vdrProvider,
      Provider<PlayHistoryRepository> psrProvider) {
    // Null providers are rejected here only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert vdrProvider != null;
    this.vdrProvider = vdrProvider;
    assert psrProvider != null;
    this.psrProvider = psrProvider;
  }

  @Override
  public PlayPresenter get() {
    return new PlayPresenter(viewProvider.get(), vdrProvider.get(), psrProvider.get());
  }

  /**
   * Static entry that wraps the three providers in a new factory.
   */
  public static Factory<PlayPresenter> create(
      Provider<PlayContract.View> viewProvider,
      Provider<VideoDetailsRepository> vdrProvider,
      Provider<PlayHistoryRepository> psrProvider) {
    return new PlayPresenter_Factory(viewProvider, vdrProvider, psrProvider);
  }
}
