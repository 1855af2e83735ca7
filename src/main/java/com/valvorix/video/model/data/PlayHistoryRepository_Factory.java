/*
 * Creates a PlayHistoryRepository around the PlayHistoryLocalDataSource that its provider yields
 * on each get call.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayHistoryRepository_Factory implements Factory<PlayHistoryRepository> {
  private final Provider<PlayHistoryLocalDataSource> pldsProvider;

  public PlayHistoryRepository_Factory(Provider<PlayHistoryLocalDataSource> pldsProvider) {
    // This takes effect only with assertions enabled; otherwise a null provider is stored and the
    // failure moves to get.
    assert pldsProvider != null;
    this.pldsProvider = pldsProvider;
  }

  @Override
  public PlayHistoryRepository get() {
    return new PlayHistoryRepository(pldsProvider.get());
  }

  public static Factory<PlayHistoryRepository> create(
      Provider<PlayHistoryLocalDataSource> pldsProvider) {
    return new PlayHistoryRepository_Factory(pldsProvider);
  }
}
