package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.uimodule.download.DownloadingViewerPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a DownloadingViewerPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = DownloadingViewerPresenterModule.class)
public interface DownloadingViewerComponent {
    DownloadingViewerPresenter getDownloadingViewerPresenter();
}
