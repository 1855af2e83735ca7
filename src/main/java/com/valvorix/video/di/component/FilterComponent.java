package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FilterPresenterModule;
import com.valvorix.video.uimodule.filter.FilterPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a FilterPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = FilterPresenterModule.class)
public interface FilterComponent {
    FilterPresenter getFilterPresenter();
}
