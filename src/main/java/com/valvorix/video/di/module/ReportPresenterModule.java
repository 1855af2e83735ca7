/*
 * Dagger module that holds the ReportVideoContract.View given at construction and returns that one
 * instance from provideReportView.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.report.ReportVideoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ReportPresenterModule {

    private final ReportVideoContract.View mView;

    public ReportPresenterModule(ReportVideoContract.View view) {
        mView = view;
    }

    @Provides
    ReportVideoContract.View provideReportView() {
        return mView;
    }
}
