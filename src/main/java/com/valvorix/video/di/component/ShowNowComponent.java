package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ShowNowPresenterModule;
import com.valvorix.video.uimodule.shownow.ShowNowPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a ShowNowPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ShowNowPresenterModule.class)
public interface ShowNowComponent {
    ShowNowPresenter getShowNowPresenter();
}
