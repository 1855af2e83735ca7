/*
 * Dagger factory that builds a new NewDiscoverPresenterModule on each get() call, taking the view
 * from the Provider passed to its constructor; the static create method only wraps that
 * constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newdiscover.NewDiscoverContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDiscoverPresenterModule_Factory implements Factory<NewDiscoverPresenterModule> {
  private final Provider<NewDiscoverContract.View> viewProvider;

  public NewDiscoverPresenterModule_Factory(Provider<NewDiscoverContract.View> viewProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public NewDiscoverPresenterModule get() {  
    // viewProvider.get() runs once per call here, so whether the view is shared depends on how
    // that Provider is scoped.
    return new NewDiscoverPresenterModule(viewProvider.get());
  }

  public static Factory<NewDiscoverPresenterModule> create(Provider<NewDiscoverContract.View> viewProvider) {  
    return new NewDiscoverPresenterModule_Factory(viewProvider);
  }
}
