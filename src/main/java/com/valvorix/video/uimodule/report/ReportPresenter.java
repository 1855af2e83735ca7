/*
 * Forwards a user's report to the repository and turns the repository's asynchronous result into
 * one boolean for the view. A success value passes through as it was delivered, and any failure
 * reaches the view as false.
 */
package com.valvorix.video.uimodule.report;

import com.valvorix.video.model.data.ReportRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Report;

import javax.inject.Inject;

public class ReportPresenter implements ReportVideoContract.Presenter {

    ReportRepository mRepository;
    ReportVideoContract.View mView;

    @Inject
    public ReportPresenter(ReportVideoContract.View view, ReportRepository repository) {
        mRepository = repository;
        mView = view;
    }

    @Override
    public void sendReport(Report report, String userToken) {
        // The view hears back only from inside this callback, so the repository decides when
        // reportDone runs.
        mRepository.commitVideoReport(userToken, report, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mView.reportDone(aBoolean);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                mView.reportDone(false);
            }
        });
    }
}
