/*
 * Dagger factory that supplies NewTagContract.View by delegating to the wrapped
 * NewTagPresenterModule: get() enforces a non-null result, and the static proxy skips that check
 * and returns whatever the module gives.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.tag.NewTagContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewTagPresenterModule_ProvideUpdateInfoViewFactory implements Factory<NewTagContract.View> {
  private final NewTagPresenterModule module;

  public NewTagPresenterModule_ProvideUpdateInfoViewFactory(NewTagPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NewTagContract.View get() {  
    // If the module returns null, this throws NullPointerException with the message, so consumers
    // never receive a null view.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewTagContract.View> create(NewTagPresenterModule module) {  
    return new NewTagPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link NewTagPresenterModule#provideUpdateInfoView()}. */
  public static NewTagContract.View proxyProvideUpdateInfoView(NewTagPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
