/*
 * Supplies ResetPasswordContract.View to the Dagger graph by delegating each get() to the module's
 * providesSignInView() and rejecting a null result; create() builds the factory, and
 * proxyProvidesSignInView() calls the module directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.ResetPasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPwdPresenterModule_ProvidesSignInViewFactory
        implements Factory<ResetPasswordContract.View> {
    private final ResetPwdPresenterModule module;

    public ResetPwdPresenterModule_ProvidesSignInViewFactory(ResetPwdPresenterModule module) {
        // This check runs only when the JVM has assertions enabled; otherwise a null module shows
        // up later as a NullPointerException in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public ResetPasswordContract.View get() {
        return Preconditions.checkNotNull(
                module.providesSignInView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ResetPasswordContract.View> create(ResetPwdPresenterModule module) {
        return new ResetPwdPresenterModule_ProvidesSignInViewFactory(module);
    }

    public static ResetPasswordContract.View proxyProvidesSignInView(
            ResetPwdPresenterModule instance) {
        return instance.providesSignInView();
    }
}
