/*
 * Dagger module that holds the ResetPasswordContract.View passed to its constructor and returns
 * that same instance from providesSignInView.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.ResetPasswordContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ResetPwdPresenterModule {

    private final ResetPasswordContract.View mView;

    public ResetPwdPresenterModule(ResetPasswordContract.View view) {
        mView = view;
    }

    @Provides
    ResetPasswordContract.View providesSignInView() {
        return mView;
    }
}
