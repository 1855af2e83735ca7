/*
 * Dagger factory that builds a SearchedMiddleVideosPresenter from a view provider and a repository
 * provider. Each get call asks both providers again and constructs a new presenter, so reuse
 * depends on the component that calls it.
 */
package com.valvorix.video.uimodule.search.middle;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchedMiddleVideosPresenter_Factory implements Factory<SearchedMiddleVideosPresenter> {
  private final Provider<SearchedMiddleVideosContract.View> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;
  
  public SearchedMiddleVideosPresenter_Factory(Provider<SearchedMiddleVideosContract.View> viewProvider, Provider<VideosRepository> repositoryProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails later, in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchedMiddleVideosPresenter get() {  
    return new SearchedMiddleVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<SearchedMiddleVideosPresenter> create(Provider<SearchedMiddleVideosContract.View> viewProvider, Provider<VideosRepository> repositoryProvider) {  
    return new SearchedMiddleVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
