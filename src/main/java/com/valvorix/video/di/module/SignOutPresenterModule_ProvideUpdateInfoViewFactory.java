/*
 * Adapts SignOutPresenterModule to Dagger's Factory so a SignOutContract.View can be injected; the
 * view comes from the module's provideUpdateInfoView() on every get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.settings.SignOutContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignOutPresenterModule_ProvideUpdateInfoViewFactory
        implements Factory<SignOutContract.View> {
    private final SignOutPresenterModule module;

    public SignOutPresenterModule_ProvideUpdateInfoViewFactory(SignOutPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SignOutContract.View get() {
        // A module holding null makes this throw NullPointerException with the message below
        // rather than injecting null.
        return Preconditions.checkNotNull(
                module.provideUpdateInfoView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SignOutContract.View> create(SignOutPresenterModule module) {
        return new SignOutPresenterModule_ProvideUpdateInfoViewFactory(module);
    }

    public static SignOutContract.View proxyProvideUpdateInfoView(SignOutPresenterModule instance) {
        // Unlike get(), this returns the module's value without any null check.
        return instance.provideUpdateInfoView();
    }
}
