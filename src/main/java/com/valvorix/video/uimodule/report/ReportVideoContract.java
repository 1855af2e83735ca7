package com.valvorix.video.uimodule.report;

import com.valvorix.video.model.vo.Report;

/**
 * Contract between the report dialog and ReportPresenter, which sends the report.
 */
public interface ReportVideoContract {

    interface View {
        /**
         * hasReported is false when the request failed.
         */
        void reportDone(boolean hasReported);
    }

    interface Presenter {
        void sendReport(Report report, String userToken);
    }
}
