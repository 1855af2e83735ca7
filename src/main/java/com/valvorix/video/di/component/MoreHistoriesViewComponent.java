package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.uimodule.history.MoreHistoriesPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a MoreHistoriesPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = MoreHistoriesPresenterModule.class)
public interface MoreHistoriesViewComponent {
    MoreHistoriesPresenter getMoreHistoriesPresenter();
}
