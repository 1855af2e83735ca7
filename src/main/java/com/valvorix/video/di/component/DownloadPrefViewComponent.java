package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.uimodule.download.DownloadPrefPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a DownloadPrefPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = DownloadPrefPresenterModule.class)
public interface DownloadPrefViewComponent {
    DownloadPrefPresenter getDownloadPrefPresenter();
}
