/*
 * Supplies SignUpContract.View to Dagger by calling the module's providesSignInView() on each
 * get() and rejecting null; create() wraps a module, and the static proxy calls the same provider
 * without the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.SignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpPresenterModule_ProvidesSignInViewFactory
    implements Factory<SignUpContract.View> {
  private final SignUpPresenterModule module;

  public SignUpPresenterModule_ProvidesSignInViewFactory(SignUpPresenterModule module) {
    // Checked only with assertions enabled, so a null module may surface later as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SignUpContract.View get() {
    return Preconditions.checkNotNull(
            module.providesSignInView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpContract.View> create(SignUpPresenterModule module) {
    return new SignUpPresenterModule_ProvidesSignInViewFactory(module);
  }

  public static SignUpContract.View proxyProvidesSignInView(SignUpPresenterModule instance) {
    return instance.providesSignInView();
  }
}
