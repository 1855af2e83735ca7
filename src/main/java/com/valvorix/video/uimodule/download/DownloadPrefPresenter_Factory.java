/*
 * Builds a DownloadPrefPresenter for Dagger from four providers: the view contract plus the
 * video-details, videos and downloads repositories. The constructor only stores the providers.
 * Each get call asks every provider for a value at that moment and passes the values in
 * constructor order, so each call yields a new presenter.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadPrefPresenter_Factory implements Factory<DownloadPrefPresenter> {
  private final Provider<DownloadPrefContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<DownloadsRepository> downloadsSummaryRepositoryProvider;

  public DownloadPrefPresenter_Factory(
      Provider<DownloadPrefContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<DownloadsRepository> downloadsSummaryRepositoryProvider) {
    // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
    // provider shows up as a NullPointerException on the first get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert videosRepositoryProvider != null;
    this.videosRepositoryProvider = videosRepositoryProvider;
    assert downloadsSummaryRepositoryProvider != null;
    this.downloadsSummaryRepositoryProvider = downloadsSummaryRepositoryProvider;
  }

  @Override
  public DownloadPrefPresenter get() {
    // The argument order must match the presenter constructor: view, details repository, videos
    // repository, downloads repository.
    return new DownloadPrefPresenter(
        viewProvider.get(),
        repositoryProvider.get(),
        videosRepositoryProvider.get(),
        downloadsSummaryRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as the Factory
   * interface.
   */
  public static Factory<DownloadPrefPresenter> create(
      Provider<DownloadPrefContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<DownloadsRepository> downloadsSummaryRepositoryProvider) {
    return new DownloadPrefPresenter_Factory(
        viewProvider, repositoryProvider, videosRepositoryProvider, downloadsSummaryRepositoryProvider);
  }
}
