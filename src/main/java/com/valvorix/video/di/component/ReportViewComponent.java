package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.uimodule.report.ReportPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a ReportPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ReportPresenterModule.class)
public interface ReportViewComponent {
    ReportPresenter getReportPresenter();
}
