/*
 * Lets Dagger obtain the UpdateInfoContract.View from an UpdateInfoPresenterModule: get()
 * delegates to the module on each call, create() builds the factory, and the static proxy calls
 * the module for callers that hold an instance.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.UpdateInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<UpdateInfoContract.View> {
  private final UpdateInfoPresenterModule module;

  public UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory(UpdateInfoPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UpdateInfoContract.View get() {
    // A null view from the module raises a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateInfoContract.View> create(UpdateInfoPresenterModule module) {
    return new UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link UpdateInfoPresenterModule#provideUpdateInfoView()}. */
  public static UpdateInfoContract.View proxyProvideUpdateInfoView(
      UpdateInfoPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
