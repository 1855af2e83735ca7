package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.uimodule.subscribe.SubscribePresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SubscribePresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SubscribePresenterModule.class)
public interface SubscribeComponent {
    SubscribePresenter getSubscribePresenter();
}
