/*
 * Builds NewDetailPresenter instances for Dagger dependency injection from three providers, one
 * for the view and one for each repository. The providers are stored at construction and read
 * again on every get call. Each call therefore builds a new presenter with whatever values the
 * providers return at that moment.
 */
package com.valvorix.video.uimodule.newvideodetail;

import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

/** A {@link Factory} for creating {@link NewDetailPresenter} instances.. */
public final class NewDetailPresenter_Factory implements Factory<NewDetailPresenter> {

  private final javax.inject.Provider<NewDetailContract.View> viewProvider;
  private final javax.inject.Provider<VideoDetailsRepository> repositoryProvider;
  private final javax.inject.Provider<VideosRepository> videosRepositoryProvider;

  public NewDetailPresenter_Factory(
      javax.inject.Provider<NewDetailContract.View> viewProvider,
      javax.inject.Provider<VideoDetailsRepository> repositoryProvider,
      javax.inject.Provider<VideosRepository> videosRepositoryProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert videosRepositoryProvider != null;
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public NewDetailPresenter get() {
    // Reads the providers in constructor-argument order: view, details repository, then videos
    // repository.
    return new NewDetailPresenter(
        viewProvider.get(), repositoryProvider.get(), videosRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor and returns the result as the
   * Factory interface type.
   */
  public static Factory<NewDetailPresenter> create(
      javax.inject.Provider<NewDetailContract.View> viewProvider,
      javax.inject.Provider<VideoDetailsRepository> repositoryProvider,
      javax.inject.Provider<VideosRepository> videosRepositoryProvider) {
    return new NewDetailPresenter_Factory(viewProvider, repositoryProvider, videosRepositoryProvider);
  }
}
