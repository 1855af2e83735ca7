/*
 * Builds DiscoverHeaderPresenter instances for Dagger. The constructor stores three providers.
 * Each get() asks each provider for a value and passes the view, videos repository and subjects
 * repository to the presenter constructor in that order. create() is a static shortcut for the
 * constructor.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverHeaderPresenter_Factory implements Factory<DiscoverHeaderPresenter> {
  private final Provider<DiscoverHeaderContract.View> viewProvider;
  private final Provider<VideosRepository> videosRepositoryProvider;
  private final Provider<SubjectsRepository> subjectsRepositoryProvider;

  public DiscoverHeaderPresenter_Factory(
      Provider<DiscoverHeaderContract.View> viewProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<SubjectsRepository> subjectsRepositoryProvider) {
    // These null checks run only when Java assertions are enabled. Without them a null provider is
    // stored, and the failure shows up as a NullPointerException at get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert videosRepositoryProvider != null;
    this.videosRepositoryProvider = videosRepositoryProvider;
    assert subjectsRepositoryProvider != null;
    this.subjectsRepositoryProvider = subjectsRepositoryProvider;
  }

  @Override
  public DiscoverHeaderPresenter get() {
    return new DiscoverHeaderPresenter(
        viewProvider.get(),
        videosRepositoryProvider.get(),
        subjectsRepositoryProvider.get());
  }

  public static Factory<DiscoverHeaderPresenter> create(
      Provider<DiscoverHeaderContract.View> viewProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<SubjectsRepository> subjectsRepositoryProvider) {
    return new DiscoverHeaderPresenter_Factory(
        viewProvider, videosRepositoryProvider, subjectsRepositoryProvider);
  }
}
