/*
 * Exposes UserDataSource.Local through providesUserLocalDataSource(). get() has no dependencies,
 * asks the module afresh on each call and turns a null return into a NullPointerException.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds the nested Local type, so it does not clash with a binding of UserDataSource itself.
 */
public final class ApplicationModule_ProvidesUserLocalDataSourceFactory implements Factory<UserDataSource.Local> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUserLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserDataSource.Local get() {
    return Preconditions.checkNotNull(
        module.providesUserLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource.Local> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUserLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesUserLocalDataSource()}. */
  public static UserDataSource.Local proxyProvidesUserLocalDataSource(ApplicationModule instance) {
    // Returns the module's result as is, null included.
    return instance.providesUserLocalDataSource();
  }
}
