/*
 * Supplies the module's Context through providesContext(). get() calls the module each time and
 * throws a NullPointerException with the fixed message if it returns null.
 */
package com.valvorix.video.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  /**
   * Holds no other dependency, so this factory is ready as soon as the module exists.
   */
  public ApplicationModule_ProvidesContextFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesContextFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesContext()}. */
  public static Context proxyProvidesContext(ApplicationModule instance) {
    // Returns the module's Context directly, null included.
    return instance.providesContext();
  }
}
