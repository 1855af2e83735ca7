/*
 * Fetches pages of subscribed, recommended and trending videos over Retrofit and hands each result
 * to a TransactionCallback as SubscribedVideos. Every fetch first sets a base URL on the shared
 * HostSelectionInterceptor, then builds and enqueues its call. Public feeds use BASE_URL_EPG and
 * user-specific feeds use BASE_URL_AAA. All three responses share one shape, an ApiResponse2
 * holding a video list and a RefreshCount, so each success path ends in convertToSubscribeVideos
 * once ResponseChecker finds no error. Transport failures go through Error.adapt to onFail.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.data.contract.SubscribeDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.model.vo.SubscribeVideo;
import com.valvorix.video.model.vo.SubscribedVideos;
import com.valvorix.video.model.vo.VideoConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeRemoteDataSource implements SubscribeDataSource {

    private final ApiService mApiService;
    /**
     * Shared with the other data sources; each fetch sets its base URL here right before building
     * its call, so the selection must come before the ApiService call.
     */
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public SubscribeRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchSubscribedVideos(int pageFrom, String memberShipToken, String preTimestamp, boolean isEmpty,
                                      final TransactionCallback<SubscribedVideos> callback) {
        Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call;
        // isEmpty picks the endpoint: true asks for the public subscribed feed on the EPG host,
        // false asks for the user's own feed on the AAA host.
        if (isEmpty) {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            // The server's page is one ahead of pageFrom, so pageFrom 0 requests page 1.
            call = mApiService.fetchSubscribedPublicVideos(pageFrom + 1, preTimestamp);
        }
        else {

            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
            call = mApiService.fetchSubscribedUserVideos(pageFrom + 1, preTimestamp);
        }
        call.enqueue(new Callback<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>>() {
            @Override
            public void onResponse(Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call,
                                   Response<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> response) {
                // A true result from handleResponseIfError means it has dealt with the error
                // itself; only a false result lets the body be converted and delivered as success.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(convertToSubscribeVideos(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call,
                                  Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * Wraps each RemoteVideo as a SubscribeVideo holding the converted local video and its member,
     * keeping server order. The refresh count comes from the second data slot, or 0 when that slot
     * is absent, so three videos with no RefreshCount give a SubscribedVideos of three with count
     * 0.
     */
    private SubscribedVideos convertToSubscribeVideos(ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount> re) {
        List<SubscribeVideo> videos = new ArrayList<>();
        for (RemoteVideo remoteVideo : re.getData()) {
            videos.add(new SubscribeVideo(VideoConverter.asLocalVideo(remoteVideo), remoteVideo.member));
        }
        return new SubscribedVideos(videos, re.getSecondData() == null ? 0 : re.getSecondData().count);
    }

    @Override
    public void fetchRecommendVideos(String memberShipToken, int pageFrom, String preTimestamp,
                                     final TransactionCallback<SubscribedVideos> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Recommendations always go to the AAA host, and the page is sent as a string that is
        // again one past pageFrom, so pageFrom 2 sends "3".
        Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call = mApiService
                .fetchRecommendedVideos(Integer.toString(pageFrom + 1), preTimestamp);
        call.enqueue(new Callback<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>>() {
            @Override
            public void onResponse(Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call,
                                   Response<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(convertToSubscribeVideos(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call,
                                  Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void fetchTrendVideos(String memberShipToken, int pageFrom, String countryCode, final TransactionCallback<SubscribedVideos> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);

        // A LinkedHashMap keeps insertion order, so p is iterated before s when the URL is built.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Unlike the other two fetches, the page goes out unshifted, so pageFrom 2 sends p=2, with
        // a fixed page size s of 20.
        params.put("p", String.valueOf(pageFrom));
        params.put("s", String.valueOf(20));

        // The complete GET URL is built from the EPG base, the country code and these params, then
        // passed whole to fetchTrendVideos.
        String fullUrl = ApiGenerator.buildFullGetUrl(params, countryCode, ApiGenerator.BASE_URL_EPG);

        Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call = mApiService
                .fetchTrendVideos(fullUrl);
        call.enqueue(new Callback<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>>() {
            @Override
            public void onResponse(Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call,
                                   Response<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(convertToSubscribeVideos(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call,
                                  Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

}
