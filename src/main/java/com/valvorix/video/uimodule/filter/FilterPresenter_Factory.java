/*
 * Supplies FilterPresenter instances to the dependency graph. Each get() builds a new presenter
 * from whatever the view and repository providers return at that moment.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterPresenter_Factory implements Factory<FilterPresenter> {
  private final Provider<FilterContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public FilterPresenter_Factory(
      Provider<FilterContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FilterPresenter get() {
    return new FilterPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<FilterPresenter> create(
      Provider<FilterContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new FilterPresenter_Factory(viewProvider, repositoryProvider);
  }
}
