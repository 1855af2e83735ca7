package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.uimodule.download.DownloadSeriesPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a DownloadViewerPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = DownloadViewerPresenterModule.class)
public interface DownloadViewerViewComponent {
    DownloadSeriesPresenter getDownloadViewerPresenter();
}
