/*
 * Provides UsersDS by calling provideUsersRemoteDS with an ApiService obtained from
 * serviceProvider during each get(). A null return is rejected with a NullPointerException
 * carrying the fixed message. The static proxy path takes both the module and the ApiService as
 * arguments and performs no null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.UsersDS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUsersRemoteDSFactory implements Factory<UsersDS> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvideUsersRemoteDSFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UsersDS get() {
    // Nothing is cached here: two get() calls make two provider requests and two module calls.
    return Preconditions.checkNotNull(
        module.provideUsersRemoteDS(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsersDS> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvideUsersRemoteDSFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#provideUsersRemoteDS(ApiService)}. */
  public static UsersDS proxyProvideUsersRemoteDS(ApplicationModule instance, ApiService service) {
    return instance.provideUsersRemoteDS(service);
  }
}
