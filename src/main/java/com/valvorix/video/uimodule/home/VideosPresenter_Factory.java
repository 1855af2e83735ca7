/*
 * Supplies VideosPresenter instances to Dagger. The view and repository providers are kept from
 * construction, and every get() asks both for a value and wraps them in a new presenter, with no
 * caching.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosPresenter_Factory implements Factory<VideosPresenter> {
  private final Provider<VideosContract.View> viewProvider;
  
  private final Provider<VideosRepository> videosRepositoryProvider;

  public VideosPresenter_Factory(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> videosRepositoryProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert videosRepositoryProvider != null;
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public VideosPresenter get() {    
    return new VideosPresenter(viewProvider.get(), videosRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as Factory.
   */
  public static Factory<VideosPresenter> create(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> videosRepositoryProvider) {   
    return new VideosPresenter_Factory(viewProvider, videosRepositoryProvider);
  }
}
