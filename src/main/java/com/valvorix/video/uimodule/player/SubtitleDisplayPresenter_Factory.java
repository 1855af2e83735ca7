/*
 * Builds a SubtitleDisplayPresenter for Dagger from a view provider and a repository provider.
 * Each get call asks both providers again and constructs a new presenter, so whether the view and
 * repository are shared depends on those providers. The null asserts run only when Java assertions
 * are enabled.
 */
package com.valvorix.video.uimodule.player;

import com.valvorix.video.model.data.SubtitleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleDisplayPresenter_Factory implements Factory<SubtitleDisplayPresenter> {
  private final Provider<SubtitleContract.View> viewProvider;

  private final Provider<SubtitleRepository> repositoryProvider;

  public SubtitleDisplayPresenter_Factory(
      Provider<SubtitleContract.View> viewProvider,
      Provider<SubtitleRepository> repositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubtitleDisplayPresenter get() {
    return new SubtitleDisplayPresenter(
        viewProvider.get(),
        repositoryProvider.get());
  }

  public static Factory<SubtitleDisplayPresenter> create(
      Provider<SubtitleContract.View> viewProvider,
      Provider<SubtitleRepository> repositoryProvider) {
    return new SubtitleDisplayPresenter_Factory(viewProvider, repositoryProvider);
  }
}
