package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewDiscoverPresenterModule;
import com.valvorix.video.uimodule.newdiscover.NewDiscoverPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a NewDiscoverPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = NewDiscoverPresenterModule.class)
public interface NewDiscoverComponent {
    NewDiscoverPresenter getNewDiscoverPresenter();
}
