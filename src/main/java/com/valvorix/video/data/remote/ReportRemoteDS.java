/*
 * Submits a video report built from a Report's code, reason and content to the AAA host. The
 * request runs asynchronously through Retrofit. A response that passes
 * ResponseChecker.handleErrorResponse resolves the callback with the server's own success flag,
 * and transport errors go to onFail through Error.adapt.
 */
package com.valvorix.video.data.remote;

import android.support.annotation.NonNull;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.data.contract.ReportDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Report;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRemoteDS implements ReportDataSource {


    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public ReportRemoteDS(@NonNull ApiService apiService
            , @NonNull HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void commitVideoReport(@NonNull String userToken
            , @NonNull Report report
            , @NonNull final TransactionCallback<Boolean> callback) {
        // The host is selected before the call is built so this report reaches the AAA base URL.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // The numeric reason is sent as text; a reason of 4 goes out as "4".
        Call<BaseResponse> callSingle = mApiService.postIllegalVideo(report.getCode(),
                Integer.toString(report.getReason()), report.getContent());
        callSingle.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // The callback gets the body's isSuccessful value, so a response that passes
                    // the error check can still resolve to false.
                    callback.onSuccess(response.body().isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
