package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewChannelVideosPresenterModule;
import com.valvorix.video.uimodule.home.NewVideosPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a NewChannelVideosPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = NewChannelVideosPresenterModule.class)
public interface NewChannelVideosViewComponent {
    NewVideosPresenter getNewVideosPresenter();
}
