package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.uimodule.account.UpdateInfoPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and an UpdateInfoPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = UpdateInfoPresenterModule.class)
public interface UpdateInfoComponent {
    UpdateInfoPresenter getUpdateInfoPresenter();
}
