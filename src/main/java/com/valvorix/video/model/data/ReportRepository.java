/*
 * Report repository that hands each video report to the injected remote report source, letting
 * callers depend on ReportDataSource alone.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.ReportDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Report;

import javax.inject.Inject;

public class ReportRepository implements ReportDataSource {

    private final ReportDataSource mRemoteDS;

    @Inject
    public ReportRepository(@Remote ReportDataSource reportRemoteDS) {
        mRemoteDS = reportRemoteDS;
    }

    @Override
    public void commitVideoReport(String userToken, Report report,
                                  TransactionCallback<Boolean> callback) {
        // The callback is passed through as is, so its result comes straight from the remote
        // source.
        mRemoteDS.commitVideoReport(userToken, report, callback);
    }
}
