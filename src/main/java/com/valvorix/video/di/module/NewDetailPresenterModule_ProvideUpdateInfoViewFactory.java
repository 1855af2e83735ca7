/*
 * Dagger factory that supplies the NewDetailContract.View that a NewDetailPresenterModule got at
 * construction, reading it through the module's provideUpdateInfoView().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newvideodetail.NewDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewDetailPresenterModule_ProvideUpdateInfoViewFactory implements Factory<NewDetailContract.View> {
  private final NewDetailPresenterModule module;

  public NewDetailPresenterModule_ProvideUpdateInfoViewFactory(NewDetailPresenterModule module) {
    assert module != null;
    // The factory keeps the module, not the view, so the view is read from the module on every
    // get().
    this.module = module;
  }

  @Override
  public NewDetailContract.View get() {
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewDetailContract.View> create(NewDetailPresenterModule module) {
    return new NewDetailPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link NewDetailPresenterModule#provideUpdateInfoView()}. */
  public static NewDetailContract.View proxyProvideUpdateInfoView(NewDetailPresenterModule instance) {
    // There is no null check here, so a null view passes through.
    return instance.provideUpdateInfoView();
  }
}
