package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.uimodule.account.SignInPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SignInPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SignInPresenterModule.class)
public interface SignInViewComponent {
    SignInPresenter getSignInPresenter();
}
