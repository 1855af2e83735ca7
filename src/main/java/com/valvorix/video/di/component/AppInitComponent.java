package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.uimodule.welcome.AppInitPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and an UserPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = UserPresenterModule.class)
public interface AppInitComponent {
    AppInitPresenter getAppInitPresenter();
}
