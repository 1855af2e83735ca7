/*
 * Produces a PostDS by feeding an ApiService from serviceProvider into providePostDetailDS. get()
 * does this on every call and throws NullPointerException if the module returns null. The static
 * proxy accepts an ApiService directly, so it neither consults the provider nor checks the result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.PostDS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostDetailDSFactory implements Factory<PostDS> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidePostDetailDSFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    // The assert guards only when assertions are enabled; without them a null provider fails
    // later, at the first get().
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PostDS get() {
    return Preconditions.checkNotNull(
        module.providePostDetailDS(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostDS> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvidePostDetailDSFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providePostDetailDS(ApiService)}. */
  public static PostDS proxyProvidePostDetailDS(ApplicationModule instance, ApiService service) {
    return instance.providePostDetailDS(service);
  }
}
