/*
 * Keeps the sign-out view handed in at construction and returns it from provideUpdateInfoView()
 * whenever Dagger requests a SignOutContract.View.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.settings.SignOutContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SignOutPresenterModule {
    private final SignOutContract.View mView;

    public SignOutPresenterModule(SignOutContract.View view) {
        mView = view;
    }

    @Provides
    SignOutContract.View provideUpdateInfoView() {
        return mView;
    }
}
