package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ContentLocationPresenterModule;
import com.valvorix.video.uimodule.regions.ContentLocationPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a ContentLocationPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ContentLocationPresenterModule.class)
public interface ContentLocationViewComponent {
    ContentLocationPresenter getPresenter();
}
