/*
 * Lets a Factory supply the VideoDetailsDataSource that ApplicationModule creates, with no other
 * dependency needed.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesVideoDetailsDataSourceFactory implements Factory<VideoDetailsDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesVideoDetailsDataSourceFactory(ApplicationModule module) {
    // Checked only with assertions enabled; otherwise a null module surfaces as a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public VideoDetailsDataSource get() {
    // Calls the module anew every time and turns a null result into a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.providesVideoDetailsDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoDetailsDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesVideoDetailsDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesVideoDetailsDataSource()}. */
  public static VideoDetailsDataSource proxyProvidesVideoDetailsDataSource(ApplicationModule instance) {
    return instance.providesVideoDetailsDataSource();
  }
}
