/*
 * Exposes a DownloadsDataSource built by provideStatsLocalDataSource(). get() has no dependencies
 * of its own, calls the module each time and turns a null into a NullPointerException.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.DownloadsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideStatsLocalDataSourceFactory implements Factory<DownloadsDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideStatsLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadsDataSource get() {
    return Preconditions.checkNotNull(
        module.provideStatsLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadsDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvideStatsLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideStatsLocalDataSource()}. */
  public static DownloadsDataSource proxyProvideStatsLocalDataSource(ApplicationModule instance) {
    // Unlike get(), there is no null check here; a null from the module reaches the caller.
    return instance.provideStatsLocalDataSource();
  }
}
