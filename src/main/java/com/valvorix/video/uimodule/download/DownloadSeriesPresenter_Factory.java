/*
 * Builds a DownloadSeriesPresenter for Dagger from providers of its view, the video-details
 * repository and the downloads repository. Each get call draws fresh values from all three
 * providers, so it returns a new presenter every time.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadSeriesPresenter_Factory implements Factory<DownloadSeriesPresenter> {
  private final Provider<DownloadSeriesContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> videoRepositoryProvider;

  private final Provider<DownloadsRepository> downloadsRepositoryProvider;

  public DownloadSeriesPresenter_Factory(
      Provider<DownloadSeriesContract.View> viewProvider,
      Provider<VideoDetailsRepository> videoRepositoryProvider,
      Provider<DownloadsRepository> downloadsRepositoryProvider) {
    // These asserts check only when assertions are enabled at runtime; otherwise a null provider
    // fails on the first get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert videoRepositoryProvider != null;
    this.videoRepositoryProvider = videoRepositoryProvider;
    assert downloadsRepositoryProvider != null;
    this.downloadsRepositoryProvider = downloadsRepositoryProvider;
  }

  @Override
  public DownloadSeriesPresenter get() {
    // The argument order must match the presenter constructor: view, video-details repository,
    // downloads repository.
    return new DownloadSeriesPresenter(
        viewProvider.get(),
        videoRepositoryProvider.get(),
        downloadsRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor; callers receive the result typed as a Factory.
   */
  public static Factory<DownloadSeriesPresenter> create(
      Provider<DownloadSeriesContract.View> viewProvider,
      Provider<VideoDetailsRepository> videoRepositoryProvider,
      Provider<DownloadsRepository> downloadsRepositoryProvider) {
    return new DownloadSeriesPresenter_Factory(viewProvider, videoRepositoryProvider, downloadsRepositoryProvider);
  }
}
