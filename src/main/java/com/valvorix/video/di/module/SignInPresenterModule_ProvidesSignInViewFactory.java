/*
 * Wraps SignInPresenterModule as a Dagger Factory for SignInContract.View. get() asks the module
 * again on each call and throws if it returns null, while create() and proxyProvidesSignInView()
 * let callers build the factory or invoke the module's provider directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.SignInContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInPresenterModule_ProvidesSignInViewFactory
        implements Factory<SignInContract.View> {
    private final SignInPresenterModule module;

    public SignInPresenterModule_ProvidesSignInViewFactory(SignInPresenterModule module) {
        // Enforced only when assertions are enabled at runtime.
        assert module != null;
        this.module = module;
    }

    @Override
    public SignInContract.View get() {
        return Preconditions.checkNotNull(
                module.providesSignInView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SignInContract.View> create(SignInPresenterModule module) {
        return new SignInPresenterModule_ProvidesSignInViewFactory(module);
    }

    public static SignInContract.View proxyProvidesSignInView(SignInPresenterModule instance) {
        return instance.providesSignInView();
    }
}
