/*
 * Dagger factory for the @Local HistoryDataSource binding, whose module method builds its source
 * without the context. Each get creates a new instance through the module and converts a null
 * return into a NullPointerException. The proxy method makes the same module call unchecked, and
 * the constructor asserts run only when assertions are on.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.HistoryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHistoryLocalDataSourceFactory implements Factory<HistoryDataSource> {

  private final ApplicationModule module;

  public ApplicationModule_ProvideHistoryLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HistoryDataSource get() {
    return Preconditions.checkNotNull(module.provideHistoryLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvideHistoryLocalDataSourceFactory(module);
  }

  public static HistoryDataSource proxyProvideHistoryLocalDataSource(ApplicationModule instance) {
    return instance.provideHistoryLocalDataSource();
  }
}
