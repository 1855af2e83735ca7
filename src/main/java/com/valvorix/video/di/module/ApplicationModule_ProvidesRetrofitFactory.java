/*
 * Hands out the module's Retrofit via providesRetrofit(). get() needs no other binding, calls the
 * module on each request and raises a NullPointerException with the fixed message on a null
 * result.
 */
package com.valvorix.video.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  /**
   * Only stores the module; providesRetrofit() is not called until get().
   */
  public ApplicationModule_ProvidesRetrofitFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.providesRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesRetrofitFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesRetrofit()}. */
  public static Retrofit proxyProvidesRetrofit(ApplicationModule instance) {
    // Makes the same module call without the null check.
    return instance.providesRetrofit();
  }
}
