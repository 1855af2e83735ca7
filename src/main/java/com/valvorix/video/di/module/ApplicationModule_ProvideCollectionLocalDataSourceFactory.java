/*
 * Dagger factory for the @Local CollectionDataSource binding. Each get calls
 * provideCollectionLocalDataSource again, since nothing here caches, and turns a null result into
 * a NullPointerException. proxyProvideCollectionLocalDataSource makes the same call without the
 * null check, and the constructor's assert runs only when the JVM enables assertions.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.CollectionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCollectionLocalDataSourceFactory implements Factory<CollectionDataSource> {

  private final ApplicationModule module;

  public ApplicationModule_ProvideCollectionLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CollectionDataSource get() {
    return Preconditions.checkNotNull(module.provideCollectionLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCollectionLocalDataSourceFactory(module);
  }

  public static CollectionDataSource proxyProvideCollectionLocalDataSource(ApplicationModule instance) {
    return instance.provideCollectionLocalDataSource();
  }
}
