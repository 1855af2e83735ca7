package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.uimodule.account.ResetPasswordPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a ResetPwdPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ResetPwdPresenterModule.class)
public interface ResetPwsComponent {
    ResetPasswordPresenter getResetPasswordPresenter();
}
