package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TrendsPresenterModule;
import com.valvorix.video.uimodule.search.TrendsPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a TrendsPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = TrendsPresenterModule.class)
public interface TrendsViewComponent {
    TrendsPresenter getSearchPresenter();
}
