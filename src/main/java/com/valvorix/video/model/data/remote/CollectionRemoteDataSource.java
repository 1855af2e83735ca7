/*
 * Reads the user's collected videos and removes one of them through the remote API. Each method
 * sets the interceptor to the AAA base URL, enqueues a Retrofit call and answers through the given
 * TransactionCallback. onSuccess carries the converted result, and onFail is fed either by the
 * response check or by a transport failure adapted into Error.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.CollectionDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.model.vo.VideoConverter;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Concrete implementation to load video collection from the data source.
 */
public class CollectionRemoteDataSource implements CollectionDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public CollectionRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchMyCollectionsByUser(String userToken, final TransactionCallback<List<Video>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // This endpoint returns a bare list of RemoteVideo and is checked with
        // handleResponseIfError, while deleteCollectionVideo uses handleErrorResponse on its
        // wrapped ApiResponse.
        Call<List<RemoteVideo>> call = mApiService.fetchMyCollections();
        call.enqueue(new Callback<List<RemoteVideo>>() {

            @Override
            public void onResponse(Call<List<RemoteVideo>> call, Response<List<RemoteVideo>> response) {
                if (!ResponseChecker.<List<Video>>handleResponseIfError(response, callback)) {
                    List<RemoteVideo> remoteVideos = response.body();
                    // The remote list is turned into local Video objects with the converter's
                    // collection variant. HistoryRemoteDataSource uses asLocalizedVideos for the
                    // same input type.
                    List<Video> videos = VideoConverter.asLocalVideoMetasForCollection(remoteVideos);
                    callback.onSuccess(videos);
                }
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                // Network failures, and exceptions raised while building the request or reading
                // the response, arrive here and are adapted into the app's Error type.
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void deleteCollectionVideo(String userToken, String code, final TransactionCallback<String> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // code selects the video to remove. On success the callback receives the data string
        // carried inside the wrapped response.
        Call<ApiResponse<String>> call = mApiService.deleteCollectVideo(code);
        call.enqueue(new Callback<ApiResponse<String>>() {

            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                if (!ResponseChecker.<String>handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
