/*
 * Wraps ApplicationModule.provideNewChannelLocalDataSource() as a Factory. get() needs no other
 * bindings, calls the module afresh on every request and turns a null return into a
 * NullPointerException. The static proxy calls the module without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.NewChannelsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideNewChannelLocalDataSourceFactory implements Factory<NewChannelsDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNewChannelLocalDataSourceFactory(ApplicationModule module) {
    // The assert only fires when assertions are enabled; otherwise a null module shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public NewChannelsDataSource get() {
    return Preconditions.checkNotNull(
        module.provideNewChannelLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewChannelsDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvideNewChannelLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideNewChannelLocalDataSource()}. */
  public static NewChannelsDataSource proxyProvideNewChannelLocalDataSource(ApplicationModule instance) {
    return instance.provideNewChannelLocalDataSource();
  }
}
