package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.uimodule.home.VideosPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a VideosPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = VideosPresenterModule.class)
public interface VideosViewComponent {
    VideosPresenter getVideosPresenter();
}
