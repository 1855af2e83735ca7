package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.uimodule.download.SeriesVideosPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SeriesVideosPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SeriesVideosPresenterModule.class)
public interface SeriesVideosViewComponent {
    SeriesVideosPresenter getSeriesVideosPresenter();
}
