/*
 * Wraps two history endpoints as asynchronous, callback-based operations. Each method first sets a
 * base URL on the HostSelectionInterceptor, then builds a Retrofit call and enqueues it. Results
 * come back through the TransactionCallback. Transport failures reach onFail through Error.adapt.
 * HTTP responses are first given to ResponseChecker.handleResponseIfError, and only when it
 * returns false does this code pass the body on to onSuccess.
 */
package com.valvorix.video.data.remote;

import android.support.annotation.NonNull;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.data.contract.HistoryDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.Video;
import com.valvorix.video.vo.VideoConverter;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRemoteDataSource implements HistoryDataSource {

    /**
     * Both fields are set once in the constructor and shared by every request this instance makes.
     */
    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    public HistoryRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchVideoHistoriesByUser(@NonNull String userToken
            , @NonNull String startTime
            , @NonNull String endTime
            , @NonNull TransactionCallback<List<Video>> callback) {
        // The host must be chosen before the call is created and enqueued, so the request built on
        // the next line is routed to the AAA base URL.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // Only the time range goes into the request; the server response is a list of remote video
        // objects.
        Call<List<RemoteVideo>> call = mApiService.fetchVideoHistoriesByUser(startTime, endTime);
        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call, Response<List<RemoteVideo>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // Remote entries are converted to the app's Video type before delivery, so
                    // callers never see RemoteVideo.
                    List<Video> videos = VideoConverter.asLocalizedVideos(response.body());
                    callback.onSuccess(videos);
                }
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void deleteAllVideoHistories(@NonNull String userToken
            , @NonNull TransactionCallback<ResponseBody> callback) {
        // Deletion goes to the customer base URL, not the AAA host used for fetching, and the
        // token is sent as a request argument.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_CUSTOMER_URL);

        Call<ResponseBody> call = mApiService.deleteAllHistories(userToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // The raw response body is handed to the caller unparsed.
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

}
