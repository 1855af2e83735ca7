/*
 * Supplies DiscoverVideosPresenter to Dagger. It holds a CommonView provider and a videos
 * repository provider, and each get() builds a new presenter from their current values. create()
 * wraps the constructor.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger generated class. Do not modify directly.*/
@SuppressWarnings("all")
public final class DiscoverVideosPresenter_Factory
    implements Factory<DiscoverVideosPresenter> {
  private final Provider<CommonView> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;

  public DiscoverVideosPresenter_Factory(
      Provider<CommonView> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    // Checked only when Java assertions are enabled; a null provider left in place fails with
    // NullPointerException at the first get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DiscoverVideosPresenter get() {
    // The provider yields a plain CommonView, so the presenter's constructor cast decides whether
    // the view fits.
    return new DiscoverVideosPresenter(
        viewProvider.get(),
        repositoryProvider.get()
    );
  }

  public static Factory<DiscoverVideosPresenter> create(
      Provider<CommonView> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new DiscoverVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
