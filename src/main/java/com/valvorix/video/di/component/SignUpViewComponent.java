package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.uimodule.account.SignUpPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SignUpPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SignUpPresenterModule.class)
public interface SignUpViewComponent {
    SignUpPresenter getSignUpPresenter();
}
