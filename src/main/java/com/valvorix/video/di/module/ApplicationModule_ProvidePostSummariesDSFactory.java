/*
 * Turns the ApiService binding into a PostSummariesDataSource. get() fetches an ApiService, hands
 * it to providePostSummariesDS and fails with a NullPointerException carrying the fixed message if
 * the result is null. Construction only stores references, so no ApiService is requested until
 * get() runs.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.PostSummariesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostSummariesDSFactory implements Factory<PostSummariesDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidePostSummariesDSFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PostSummariesDataSource get() {
    return Preconditions.checkNotNull(
        module.providePostSummariesDS(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostSummariesDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvidePostSummariesDSFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providePostSummariesDS(ApiService)}. */
  public static PostSummariesDataSource proxyProvidePostSummariesDS(ApplicationModule instance, ApiService service) {
    // Serves callers that already hold an ApiService; a null from the module is returned
    // unchecked.
    return instance.providePostSummariesDS(service);
  }
}
