package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.SignUpContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the SignUpContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class SignUpPresenterModule {
    private final SignUpContract.View mView;

    public SignUpPresenterModule(SignUpContract.View view) {
        mView = view;
    }

    @Provides
    SignUpContract.View providesSignInView() {
        return mView;
    }
}
