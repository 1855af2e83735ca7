/*
 * Dagger factory that builds a new VideoDetailPresenter on each get() call from the view and
 * repository providers; create wraps the two providers in a new factory.
 */
package com.valvorix.video.uimodule.videodetails;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailPresenter_Factory implements Factory<VideoDetailPresenter> {
  private final Provider<CommonView> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  public VideoDetailPresenter_Factory(
      Provider<CommonView> viewProvider, Provider<VideoDetailsRepository> repositoryProvider) {
    // These asserts only run when assertions are enabled, so otherwise a null provider fails
    // later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoDetailPresenter get() {
    // Nothing is cached: each call asks both providers again and returns a new presenter.
    return new VideoDetailPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<VideoDetailPresenter> create(
      Provider<CommonView> viewProvider, Provider<VideoDetailsRepository> repositoryProvider) {
    return new VideoDetailPresenter_Factory(viewProvider, repositoryProvider);
  }
}
