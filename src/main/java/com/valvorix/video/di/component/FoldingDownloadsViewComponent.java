package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.uimodule.download.DownloadingOverviewPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a FoldingDownloadsPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = FoldingDownloadsPresenterModule.class)
public interface FoldingDownloadsViewComponent {
    DownloadingOverviewPresenter getFoldingDownloadsPresenter();
}
