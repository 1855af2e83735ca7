/*
 * Dagger Factory for LatestHistoriesPresenter. It keeps providers for the view and the history
 * repository and builds a presenter from them on demand.
 */
package com.valvorix.video.uimodule.history;

import com.valvorix.video.model.data.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatestHistoriesPresenter_Factory implements Factory<LatestHistoriesPresenter> {
  private final Provider<VideoHistoriesContract.View> viewProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public LatestHistoriesPresenter_Factory(
      Provider<VideoHistoriesContract.View> viewProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, inside
    // get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert historyRepositoryProvider != null;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public LatestHistoriesPresenter get() {
    // Each call builds a new presenter from the providers' current values.
    return new LatestHistoriesPresenter(viewProvider.get(), historyRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<LatestHistoriesPresenter> create(
      Provider<VideoHistoriesContract.View> viewProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new LatestHistoriesPresenter_Factory(viewProvider, historyRepositoryProvider);
  }
}
