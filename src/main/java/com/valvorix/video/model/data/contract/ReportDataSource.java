package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Report;

/**
 * Main entry point for reporting a video.
 */
public interface ReportDataSource {

    void commitVideoReport(String userToken, Report report, TransactionCallback<Boolean> callback);
}
