/*
 * Fetches subscribed and recommended video feeds from the AAA host. Both methods enqueue a
 * Retrofit call and, when handleResponseIfError reports no error, turn the VideosResponse into
 * RefreshedSubscribeVideos through convertToSubscribeVideos. Transport failures go to onFail
 * through Error.adapt. Callers pass a zero-based page that is shifted by one before it is sent.
 */
package com.valvorix.video.data.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.VideosResponse;
import com.valvorix.video.data.contract.SubscribeDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.RefreshedSubscribeVideos;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.SubscribeVideo;
import com.valvorix.video.vo.VideoConverter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeRemoteDataSource implements SubscribeDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;
    /**
     * This field is declared here but not read or written by any method in this class.
     */
    private VideosResponse mRe;

    @Inject
    public SubscribeRemoteDataSource(@NonNull ApiService apiService
            , @NonNull HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchSubscribedVideos(@NonNull String memberShipToken
            , int pageFrom
            , @Nullable String preTimestamp
            , @NonNull final TransactionCallback<RefreshedSubscribeVideos> callback) {
        // The base URL is set before the call is built so the feed request goes to the AAA host.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // Pages are zero-based for callers and one-based on the wire, so pageFrom 0 requests page
        // 1. preTimestamp may be null.
        Call<VideosResponse> call = mApiService.fetchSubscribedVideos(pageFrom + 1, preTimestamp);
        call.enqueue(new Callback<VideosResponse>() {
            @Override
            public void onResponse(Call<VideosResponse> call, Response<VideosResponse> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // The same conversion serves both feeds, so they share one result type.
                    RefreshedSubscribeVideos re = convertToSubscribeVideos(response.body());
                    callback.onSuccess(re);
                }
            }

            @Override
            public void onFailure(Call<VideosResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * Pairs each remote video, converted to a local Video, with its member field, keeping the
     * response order.
     */
    private RefreshedSubscribeVideos convertToSubscribeVideos(VideosResponse re) {
        List<SubscribeVideo> subscribeVideos = new ArrayList<>(re.mRemoteVideos.size());
        for (RemoteVideo v : re.mRemoteVideos) {
            subscribeVideos.add(new SubscribeVideo(VideoConverter.asLocalVideo(v), v.member));
        }
        // A missing count object gives a total of 0. For example, three videos with a null mCount
        // yield a list of three and a count of 0.
        return new RefreshedSubscribeVideos(subscribeVideos, re.mCount == null ? 0 : re.mCount.count);
    }

    @Override
    public void fetchRecommendVideos(@NonNull String token
            , int pageFrom
            , @Nullable String preTimestamp
            , @NonNull final TransactionCallback<RefreshedSubscribeVideos> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // This endpoint takes the page as text, so pageFrom 2 is sent as "3".
        Call<VideosResponse> call = mApiService.fetchRecommendedVideos(Integer.toString(pageFrom + 1), preTimestamp);
        call.enqueue(new Callback<VideosResponse>() {
            @Override
            public void onResponse(Call<VideosResponse> call, Response<VideosResponse> response) {
                // Success and error handling here match fetchSubscribedVideos; only the endpoint
                // differs.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    RefreshedSubscribeVideos re = convertToSubscribeVideos(response.body());
                    callback.onSuccess(re);
                }
            }

            @Override
            public void onFailure(Call<VideosResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

}
