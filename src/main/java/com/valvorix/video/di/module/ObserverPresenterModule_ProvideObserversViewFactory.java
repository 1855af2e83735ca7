/*
 * Dagger factory that supplies ObserversContract.View from the wrapped ObserverPresenterModule:
 * get() delegates to provideObserversView and refuses a null result, while the static proxy
 * delegates the same way without checking.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.profile.ObserversContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObserverPresenterModule_ProvideObserversViewFactory implements Factory<ObserversContract.View> {
  private final ObserverPresenterModule module;

  public ObserverPresenterModule_ProvideObserversViewFactory(ObserverPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ObserversContract.View get() {  
    // Null from the module becomes a NullPointerException with this message, rather than a null
    // view passed on to its consumers.
    return Preconditions.checkNotNull(module.provideObserversView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObserversContract.View> create(ObserverPresenterModule module) {  
    return new ObserverPresenterModule_ProvideObserversViewFactory(module);
  }

  /** Proxies {@link ObserverPresenterModule#provideObserversView()}. */
  public static ObserversContract.View proxyProvideObserversView(ObserverPresenterModule instance) {
    return instance.provideObserversView();
  }
}
