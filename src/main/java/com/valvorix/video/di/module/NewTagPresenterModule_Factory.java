/*
 * Dagger factory that builds a NewTagPresenterModule on each get() call from the view its Provider
 * yields; the static create method just wraps the constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.tag.NewTagContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewTagPresenterModule_Factory implements Factory<NewTagPresenterModule> {
  private final Provider<NewTagContract.View> viewProvider;

  public NewTagPresenterModule_Factory(Provider<NewTagContract.View> viewProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public NewTagPresenterModule get() {  
    // Each call makes a separate module instance.
    return new NewTagPresenterModule(viewProvider.get());
  }

  public static Factory<NewTagPresenterModule> create(Provider<NewTagContract.View> viewProvider) {  
    return new NewTagPresenterModule_Factory(viewProvider);
  }
}
