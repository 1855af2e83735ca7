/*
 * Dagger factory that builds a SearchedSharersPresenter from a view provider and a repository
 * provider. It asks both providers and constructs a new presenter on each get.
 */
package com.valvorix.video.uimodule.search.sharers;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchedSharersPresenter_Factory implements Factory<SearchedSharersPresenter> {
  private final Provider<SearchedSharersContract.View> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;
  
  public SearchedSharersPresenter_Factory(Provider<SearchedSharersContract.View> viewProvider, Provider<VideosRepository> repositoryProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails later, in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchedSharersPresenter get() {  
    return new SearchedSharersPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<SearchedSharersPresenter> create(Provider<SearchedSharersContract.View> viewProvider, Provider<VideosRepository> repositoryProvider) {  
    return new SearchedSharersPresenter_Factory(viewProvider, repositoryProvider);
  }
}
