/*
 * Builds MoreHistoriesPresenter instances for dependency injection. Each get() pulls the view and
 * both repositories from their providers and constructs a new presenter. The PlayHistoryRepository
 * provider is the one stored as repositoryProvider.
 */
package com.valvorix.video.uimodule.history;

import com.valvorix.video.model.data.HistoryRepository;
import com.valvorix.video.model.data.PlayHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreHistoriesPresenter_Factory implements Factory<MoreHistoriesPresenter> {
  private final Provider<MoreHistoriesContract.View> viewProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<PlayHistoryRepository> repositoryProvider;

  public MoreHistoriesPresenter_Factory(
      Provider<MoreHistoriesContract.View> viewProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PlayHistoryRepository> repositoryProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // only fails when get() uses it.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert historyRepositoryProvider != null;
    this.historyRepositoryProvider = historyRepositoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MoreHistoriesPresenter get() {
    return new MoreHistoriesPresenter(
        viewProvider.get(), historyRepositoryProvider.get(), repositoryProvider.get());
  }

  public static Factory<MoreHistoriesPresenter> create(
      Provider<MoreHistoriesContract.View> viewProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PlayHistoryRepository> repositoryProvider) {
    return new MoreHistoriesPresenter_Factory(
        viewProvider, historyRepositoryProvider, repositoryProvider);
  }
}
