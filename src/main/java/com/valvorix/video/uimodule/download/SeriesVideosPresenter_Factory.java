package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates SeriesVideosPresenter instances for Dagger from two providers, one for the view and one
 * for the repository. Each get() call reads both providers and builds a new presenter.
 */
public final class SeriesVideosPresenter_Factory implements Factory<SeriesVideosPresenter> {
  private final Provider<SeriesVideosContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  public SeriesVideosPresenter_Factory(
      Provider<SeriesVideosContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SeriesVideosPresenter get() {
    // The presenter receives whatever view and repository the providers return at the time of this
    // call.
    return new SeriesVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SeriesVideosPresenter> create(
      Provider<SeriesVideosContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    return new SeriesVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
