/*
 * Wraps providesChannelsLocalDataSource() to supply ChannelsDataSource. get() invokes the module
 * on each call with no other bindings and fails with a NullPointerException on null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.ChannelsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds the same ChannelsDataSource type as the remote channels factory. The two factories differ
 * only in which module method they call and in whether they need an ApiService.
 */
public final class ApplicationModule_ProvidesChannelsLocalDataSourceFactory implements Factory<ChannelsDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesChannelsLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChannelsDataSource get() {
    return Preconditions.checkNotNull(
        module.providesChannelsLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesChannelsLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesChannelsLocalDataSource()}. */
  public static ChannelsDataSource proxyProvidesChannelsLocalDataSource(ApplicationModule instance) {
    return instance.providesChannelsLocalDataSource();
  }
}
