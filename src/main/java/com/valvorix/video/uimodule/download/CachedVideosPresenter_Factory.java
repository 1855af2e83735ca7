/*
 * Dagger factory that builds a fresh CachedVideosPresenter on each get() from a view provider and
 * a DownloadsRepository provider; create() wraps the same constructor.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedVideosPresenter_Factory implements Factory<CachedVideosPresenter> {
  private final Provider<CachedVideosContract.View> viewProvider;

  private final Provider<DownloadsRepository> videoDetailsRepositoryProvider;

  public CachedVideosPresenter_Factory(
      Provider<CachedVideosContract.View> viewProvider,
      Provider<DownloadsRepository> videoDetailsRepositoryProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces
    // later, inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert videoDetailsRepositoryProvider != null;
    this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
  }

  @Override
  public CachedVideosPresenter get() {
    // Each call asks both providers again, so their scoping decides whether instances are shared.
    return new CachedVideosPresenter(viewProvider.get(), videoDetailsRepositoryProvider.get());
  }

  public static Factory<CachedVideosPresenter> create(
      Provider<CachedVideosContract.View> viewProvider,
      Provider<DownloadsRepository> videoDetailsRepositoryProvider) {
    return new CachedVideosPresenter_Factory(viewProvider, videoDetailsRepositoryProvider);
  }
}
