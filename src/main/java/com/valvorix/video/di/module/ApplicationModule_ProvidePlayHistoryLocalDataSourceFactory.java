/*
 * Wraps providePlayHistoryLocalDataSource() so the graph can request a PlayHistoryLocalDataSource.
 * get() takes no dependencies, invokes the module on each request and converts a null return into
 * a NullPointerException.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory implements Factory<PlayHistoryLocalDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayHistoryLocalDataSource get() {
    // No result is kept in this class, so whether callers share one data source depends on what
    // providePlayHistoryLocalDataSource() returns each time.
    return Preconditions.checkNotNull(
        module.providePlayHistoryLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayHistoryLocalDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providePlayHistoryLocalDataSource()}. */
  public static PlayHistoryLocalDataSource proxyProvidePlayHistoryLocalDataSource(ApplicationModule instance) {
    return instance.providePlayHistoryLocalDataSource();
  }
}
