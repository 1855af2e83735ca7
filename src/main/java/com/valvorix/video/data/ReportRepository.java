/*
 * Video report repository that submits a report through the remote source after a connectivity
 * check. When offline, it fails at once with error code 10142.
 */
package com.valvorix.video.data;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.ReportDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Report;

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
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            // The callback goes to the remote source directly, so success and failure reach the
            // caller exactly as the remote delivers them.
            mRemoteDS.commitVideoReport(userToken, report, callback);
        }
    }
}
