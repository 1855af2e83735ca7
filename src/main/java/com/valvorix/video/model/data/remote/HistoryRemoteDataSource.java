/*
 * Fetches the user's watch history within a time window and clears all of it through the remote
 * API. Both methods enqueue Retrofit calls and report through a TransactionCallback, but they
 * target different hosts: the fetch sets the interceptor to the AAA base URL and the delete sets
 * it to the customer base URL. The constructor carries no @Inject, so an instance has to be
 * created by hand or by a provider method.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.data.contract.HistoryDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.model.vo.VideoConverter;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRemoteDataSource implements HistoryDataSource {
    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    public HistoryRemoteDataSource(ApiService apiService,  HostSelectionInterceptor interceptor){
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchVideoHistoriesByUser(String userToken, String startTime, String endTime, final TransactionCallback<List<Video>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // The window bounds go to the request unchanged as strings, and the response body is a
        // bare RemoteVideo list.
        Call<List<RemoteVideo>> call = mApiService.fetchVideoHistoriesByUser(startTime, endTime);
        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call, Response<List<RemoteVideo>> response) {

                if(!ResponseChecker.<List<Video>>handleResponseIfError(response, callback)) {
                    List<RemoteVideo> remoteVideos = response.body();
                    // asLocalizedVideos converts the remote items to local Video objects. The
                    // collection source uses a different converter for the same input.
                    List<Video> videos = VideoConverter.asLocalizedVideos(remoteVideos);
                    callback.onSuccess(videos);
                }
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                // Transport failures and cancellations are adapted to the app's Error type before
                // they reach the caller.
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void deleteAllVideoHistories(String userToken, final TransactionCallback<ResponseBody> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_CUSTOMER_URL);
        // This request sends userToken explicitly, unlike the fetch above.
        Call<ResponseBody> call = mApiService.deleteAllHistories(userToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Error responses are reported through handleResponseIfError. Only a successful
                // response reaches onSuccess.
                if(!ResponseChecker.<ResponseBody>handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callback.onFail(Error.adapt(throwable));
            }
        });
    }
}
