package com.valvorix.video.di.component;

import com.valvorix.video.di.module.OptionsPresenterModule;
import com.valvorix.video.uimodule.filter.OptionsPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and an OptionsPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = OptionsPresenterModule.class)
public interface OptionsComponent {
    OptionsPresenter getOptionsPresenter();
}
