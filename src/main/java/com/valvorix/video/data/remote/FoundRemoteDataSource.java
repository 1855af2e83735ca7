/*
 * Requests one page of spider-list videos of a given type from the EPG host and passes the parsed
 * FoundResponse to the callback unchanged.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.data.contract.FoundDataSource;
import com.valvorix.video.data.contract.TransactionCallback;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoundRemoteDataSource implements FoundDataSource {

    private ApiService mApiService;
    private HostSelectionInterceptor mInterceptor;

    public FoundRemoteDataSource(ApiService service, HostSelectionInterceptor interceptor) {
        mApiService = service;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchYoutubeVideo(String type, int page, final TransactionCallback<FoundResponse>
            callback) {
        // LinkedHashMap keeps insertion order, so page is placed before type when the query is
        // assembled. A page of 2 is put as the string "2".
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page", page+"");
        params.put("type", type);
        // The full URL, including the EPG base, is built here and passed to the call, and the
        // interceptor's base URL is not set in this method.
        Call<FoundResponse> call = mApiService.
                fetchYoutubeVideo(ApiGenerator.buildFullGetUrl(params, "api/spider/list",
                        ApiGenerator.BASE_URL_EPG));
        call.enqueue(new Callback<FoundResponse>() {
            @Override
            public void onResponse(Call<FoundResponse> call, Response<FoundResponse> response) {
                // A handled error response stops here. Otherwise the whole body is the success
                // value.
                if (ResponseChecker.handleErrorResponse(response, callback)) return;
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<FoundResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
