/*
 * Dagger factory that builds a DownloadingOverviewPresenter from three providers: the view, the
 * downloads repository and the video details repository. get() does no caching, so each call makes
 * a new presenter, which creates its own result receiver and asks DownloadManager for an instance.
 * The static create method is the entry point the generated component uses.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadingOverviewPresenter_Factory
    implements Factory<DownloadingOverviewPresenter> {
  private final Provider<DownloadingOverviewContract.View> viewProvider;

  private final Provider<DownloadsRepository> repositoryProvider;

  private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  public DownloadingOverviewPresenter_Factory(
      Provider<DownloadingOverviewContract.View> viewProvider,
      Provider<DownloadsRepository> repositoryProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert videoDetailsRepositoryProvider != null;
    this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
  }

  @Override
  public DownloadingOverviewPresenter get() {
    // Each provider is asked for a value on every call, so the presenter gets whatever instances
    // the providers return.
    return new DownloadingOverviewPresenter(
        viewProvider.get(),
        repositoryProvider.get(),
        videoDetailsRepositoryProvider.get());
  }

  public static Factory<DownloadingOverviewPresenter> create(
      Provider<DownloadingOverviewContract.View> viewProvider,
      Provider<DownloadsRepository> repositoryProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    return new DownloadingOverviewPresenter_Factory(
        viewProvider, repositoryProvider, videoDetailsRepositoryProvider);
  }
}
