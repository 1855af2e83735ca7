/*
 * Builds VideoWebViewPresenter objects for Dagger from three providers, one each for the view, the
 * details repository and the user repository. Each get call asks every provider for a value and
 * constructs a new presenter, so presenters are never reused. The null checks in the constructor
 * are Java assert statements, so they run only when assertions are enabled. create is a static
 * shortcut that wraps the same constructor.
 */
package com.valvorix.video.uimodule.videodetails;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoWebViewPresenter_Factory implements Factory<VideoWebViewPresenter> {
  private final Provider<VideoWebViewContract.View> viewProvider;
  private final Provider<VideoDetailsRepository> repositoryProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public VideoWebViewPresenter_Factory(
      Provider<VideoWebViewContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public VideoWebViewPresenter get() {
    // The providers are asked in order: view, then details repository, then user repository.
    return new VideoWebViewPresenter(
        viewProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<VideoWebViewPresenter> create(
      Provider<VideoWebViewContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new VideoWebViewPresenter_Factory(viewProvider, repositoryProvider, userRepositoryProvider);
  }
}
