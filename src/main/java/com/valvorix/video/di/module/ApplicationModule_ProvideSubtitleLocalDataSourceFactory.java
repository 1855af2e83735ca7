/*
 * Supplies SubtitleDataSource.Local via provideSubtitleLocalDataSource(). get() calls the module
 * on every request, needs no other binding and throws NullPointerException if it gets null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.SubtitleDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Bound to the nested Local type, which is distinct from the SubtitleDataSource type the remote
 * subtitle factory supplies, so the two bindings do not collide.
 */
public final class ApplicationModule_ProvideSubtitleLocalDataSourceFactory implements Factory<SubtitleDataSource.Local> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSubtitleLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SubtitleDataSource.Local get() {
    return Preconditions.checkNotNull(
        module.provideSubtitleLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubtitleDataSource.Local> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSubtitleLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideSubtitleLocalDataSource()}. */
  public static SubtitleDataSource.Local proxyProvideSubtitleLocalDataSource(ApplicationModule instance) {
    return instance.provideSubtitleLocalDataSource();
  }
}
