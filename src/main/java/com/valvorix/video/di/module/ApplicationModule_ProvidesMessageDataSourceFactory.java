/*
 * Provides MessageDataSource. get() takes an ApiService from serviceProvider, passes it to
 * providesMessageDataSource and rejects a null return with a NullPointerException. Construction
 * stores both references without calling either. The static proxy accepts a ready ApiService and
 * returns the module's result unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.MessageDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesMessageDataSourceFactory implements Factory<MessageDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> serviceProvider;

  public ApplicationModule_ProvidesMessageDataSourceFactory(ApplicationModule module, Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    // With assertions disabled, a null provider is stored as is and only fails, as a
    // NullPointerException, on the first get().
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MessageDataSource get() {
    return Preconditions.checkNotNull(
        module.providesMessageDataSource(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageDataSource> create(ApplicationModule module, Provider<ApiService> serviceProvider) {
    return new ApplicationModule_ProvidesMessageDataSourceFactory(module, serviceProvider);
  }

  /** Proxies {@link ApplicationModule#providesMessageDataSource(ApiService)}. */
  public static MessageDataSource proxyProvidesMessageDataSource(ApplicationModule instance, ApiService service) {
    return instance.providesMessageDataSource(service);
  }
}
