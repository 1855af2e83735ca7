/*
 * Dagger factory that creates a NotificationPresenterModule on every get() call, pulling the view
 * from the Provider it was built with; create is a static shortcut to the constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.notification.NotificationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenterModule_Factory implements Factory<NotificationPresenterModule> {
  private final Provider<NotificationContract.View> viewProvider;

  public NotificationPresenterModule_Factory(Provider<NotificationContract.View> viewProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public NotificationPresenterModule get() {  
    // The Provider is asked once per module built, so repeated get() calls can pair different
    // modules with different views if that Provider is unscoped.
    return new NotificationPresenterModule(viewProvider.get());
  }

  public static Factory<NotificationPresenterModule> create(Provider<NotificationContract.View> viewProvider) {  
    return new NotificationPresenterModule_Factory(viewProvider);
  }
}
