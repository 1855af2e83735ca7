/*
 * Supplies UserRepository.OnDomainInitListener by calling provideOnDomainInitListener() on the
 * held module each time get() runs. A null listener is rejected with a NullPointerException
 * carrying the fixed message. proxyProvideOnDomainInitListener returns whatever the module gives,
 * null included.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideOnDomainInitListenerFactory implements Factory<UserRepository.OnDomainInitListener> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOnDomainInitListenerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserRepository.OnDomainInitListener get() {
    return Preconditions.checkNotNull(
        module.provideOnDomainInitListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new instance per call; nothing is shared between factories made for the same module.
   */
  public static Factory<UserRepository.OnDomainInitListener> create(ApplicationModule module) {
    return new ApplicationModule_ProvideOnDomainInitListenerFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideOnDomainInitListener()}. */
  public static UserRepository.OnDomainInitListener proxyProvideOnDomainInitListener(ApplicationModule instance) {
    return instance.provideOnDomainInitListener();
  }
}
