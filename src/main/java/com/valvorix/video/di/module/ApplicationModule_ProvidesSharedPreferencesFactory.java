/*
 * Supplies SharedPreferences from providesSharedPreferences(). get() calls the module on each
 * request and throws NullPointerException if it returns null, while the static proxy returns the
 * module's value unchecked.
 */
package com.valvorix.video.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Which preferences file is used, and whether the same object comes back each time, is decided
    // by the module method, not here.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesSharedPreferences()}. */
  public static SharedPreferences proxyProvidesSharedPreferences(ApplicationModule instance) {
    return instance.providesSharedPreferences();
  }
}
