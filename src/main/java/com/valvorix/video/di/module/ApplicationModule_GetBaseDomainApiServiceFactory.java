/*
 * Supplies an ApiService by asking ApplicationModule to build one from a Gson that gsonProvider
 * yields at that moment. get() is the injection path and refuses a null result with a
 * NullPointerException. proxyGetBaseDomainApiService calls the module directly with a
 * caller-supplied Gson and does no null check.
 */
package com.valvorix.video.di.module;

import com.google.gson.Gson;
import com.valvorix.video.model.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_GetBaseDomainApiServiceFactory implements Factory<ApiService> {
  private final ApplicationModule module;

  /**
   * Resolved inside get(), so each call asks the provider again instead of holding one Gson from
   * construction.
   */
  private final Provider<Gson> gsonProvider;

  public ApplicationModule_GetBaseDomainApiServiceFactory(ApplicationModule module, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.getBaseDomainApiService(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(ApplicationModule module, Provider<Gson> gsonProvider) {
    return new ApplicationModule_GetBaseDomainApiServiceFactory(module, gsonProvider);
  }

  /** Proxies {@link ApplicationModule#getBaseDomainApiService(Gson)}. */
  public static ApiService proxyGetBaseDomainApiService(ApplicationModule instance, Gson gson) {
    return instance.getBaseDomainApiService(gson);
  }
}
