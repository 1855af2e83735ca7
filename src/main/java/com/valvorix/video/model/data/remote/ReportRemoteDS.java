/*
 * Submits a video report asynchronously and reports the outcome through a TransactionCallback
 * instead of an Observable. The request goes to the AAA host with the report's code, reason and
 * content. Retrofit's enqueue runs it off the calling thread, and one of the two callback paths
 * settles the result.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.ReportDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Report;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRemoteDS implements ReportDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public ReportRemoteDS(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void commitVideoReport(String userToken, Report report,
                                  final TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // The numeric reason is sent as its decimal string, so reason 3 becomes "3".
        Call<ApiResponse> call = mApiService.postIllegalVideo(report.getCode(),
                Integer.toString(report.getReason()), report.getContent());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // onSuccess runs only when the checker returns false, and it passes the body's own
                // success flag, so an accepted HTTP response can still yield false.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Transport or conversion failures are converted into the app's Error type.
                callback.onFail(Error.adapt(t));
            }
        });
    }

}
