/*
 * Dagger factory that constructs a new OptionsPresenterModule on each get() call, using the view
 * obtained from its Provider; the static create method only calls the constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.OptionsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptionsPresenterModule_Factory implements Factory<OptionsPresenterModule> {
  private final Provider<OptionsContract.View> viewProvider;

  public OptionsPresenterModule_Factory(Provider<OptionsContract.View> viewProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public OptionsPresenterModule get() {  
    // The Provider is queried afresh for every module built.
    return new OptionsPresenterModule(viewProvider.get());
  }

  public static Factory<OptionsPresenterModule> create(Provider<OptionsContract.View> viewProvider) {  
    return new OptionsPresenterModule_Factory(viewProvider);
  }
}
