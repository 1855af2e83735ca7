/*
 * Fetches one page of YouTube videos from the api/spider/list endpoint at
 * ApiGenerator.BASE_URL_EPG with an asynchronous Retrofit call, passing page and type as GET
 * parameters built into a full URL. ResponseChecker decides whether a response is an error; only
 * responses it lets through reach onSuccess, and transport failures are converted with
 * Error.adapt.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.FoundResponse;
import com.valvorix.video.model.data.contract.FoundDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoundRemoteDataSource implements FoundDataSource {

    private ApiService mApiService;

    private HostSelectionInterceptor mInterceptor;

    public FoundRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchYoutubeVideo(String type, int page, final TransactionCallback<FoundResponse> callback) {
        // A LinkedHashMap keeps page before type in iteration order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page", page + "");
        params.put("type", type);
        Call<FoundResponse> call = mApiService
                .fetchYoutubeVideo(ApiGenerator
                        .buildFullGetUrl(params, "api/spider/list", ApiGenerator.BASE_URL_EPG));

        // enqueue returns at once; the callback runs later, when Retrofit delivers the result.
        call.enqueue(new Callback<FoundResponse>() {
            @Override
            public void onResponse(Call<FoundResponse> call, Response<FoundResponse> response) {
                // onSuccess runs only when handleErrorResponse returns false; on true this method
                // sends nothing further and leaves any report to the checker, which receives the
                // callback.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<FoundResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
