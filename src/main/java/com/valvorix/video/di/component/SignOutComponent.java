package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.uimodule.settings.SignOutPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SignOutPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SignOutPresenterModule.class)
public interface SignOutComponent {
    SignOutPresenter getSignOutPresenter();
}
