/*
 * Creates an OptionsPresenter on demand from two providers. Each get pulls a view and a repository
 * from them and builds a new presenter, so any sharing of instances depends on those providers.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptionsPresenter_Factory implements Factory<OptionsPresenter> {
  private final Provider<OptionsContract.View> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;

  public OptionsPresenter_Factory(Provider<OptionsContract.View> viewProvider, Provider<VideosRepository> repositoryProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OptionsPresenter get() {  
    return new OptionsPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<OptionsPresenter> create(Provider<OptionsContract.View> viewProvider, Provider<VideosRepository> repositoryProvider) {  
    return new OptionsPresenter_Factory(viewProvider, repositoryProvider);
  }
}
