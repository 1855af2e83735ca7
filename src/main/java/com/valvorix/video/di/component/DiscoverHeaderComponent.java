package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DiscoverHeaderPresenterModule;
import com.valvorix.video.uimodule.subscribe.DiscoverHeaderPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a DiscoverHeaderPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = DiscoverHeaderPresenterModule.class)
public interface DiscoverHeaderComponent {
    DiscoverHeaderPresenter getDiscoverHeaderPresenter();
}
