/*
 * Exposes two account presenters built from UserUpdatePresenterModule bindings plus whatever
 * ApplicationComponent exports; a caller pulls each presenter through its getter once the
 * component is built.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.uimodule.account.MePresenter;
import com.valvorix.video.uimodule.account.UserInfoPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and an UserUpdatePresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = UserUpdatePresenterModule.class)
public interface UserUpdateComponent {
    UserInfoPresenter getUserPresenter();
    MePresenter getMePresenter();
}
