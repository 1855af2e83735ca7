package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.uimodule.home.ChannelsPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a ChannelsPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ChannelsPresenterModule.class)
public interface ChannelsViewComponent {
    ChannelsPresenter getChannelsPresenter();
}
