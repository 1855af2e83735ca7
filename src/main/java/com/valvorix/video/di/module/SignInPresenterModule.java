/*
 * Stores the sign-in view passed to its constructor and supplies that same instance to Dagger via
 * providesSignInView().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.SignInContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SignInPresenterModule {
    private final SignInContract.View mView;

    public SignInPresenterModule(SignInContract.View view) {
        mView = view;
    }

    @Provides
    SignInContract.View providesSignInView() {
        return mView;
    }
}
