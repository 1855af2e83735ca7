/*
 * Dagger factory that exposes NotificationPresenterModule's view: get() calls the module and
 * checks the result for null, and the static proxy performs the same call without any check,
 * returning null unchanged.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.notification.NotificationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationPresenterModule_ProvideUpdateInfoViewFactory implements Factory<NotificationContract.View> {
  private final NotificationPresenterModule module;

  public NotificationPresenterModule_ProvideUpdateInfoViewFactory(NotificationPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationContract.View get() {  
    // A null from the module raises NullPointerException carrying this message, so the null stops
    // here and is never passed on to consumers of the view.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationContract.View> create(NotificationPresenterModule module) {  
    return new NotificationPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link NotificationPresenterModule#provideUpdateInfoView()}. */
  public static NotificationContract.View proxyProvideUpdateInfoView(NotificationPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
