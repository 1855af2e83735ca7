/*
 * Fetches channel videos, extra tagged videos and a share-app URL, all from the EPG host. Every
 * enqueued call is recorded in mCalls, and each callback removes its own call once a response or
 * failure arrives. This lets cancelAll cancel whatever is still pending. Success and failure reach
 * the caller through TransactionCallback, with transport errors adapted through Error.adapt.
 */
package com.valvorix.video.data.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.HomeVideoResponse;
import com.valvorix.video.api.response.MoreCategoryResponse;
import com.valvorix.video.data.contract.NewChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.HomeVideo;
import com.valvorix.video.vo.ShareAppInfo;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewChannelsRemoteDataSource implements NewChannelsDataSource {

    private ApiService mApiService;
    private HostSelectionInterceptor mInterceptor;
    /**
     * Holds the calls that have been enqueued and not yet answered; cancelAll depends on this list
     * being kept current.
     */
    private List<Call> mCalls;

    public NewChannelsRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
        mCalls = new ArrayList<>();
    }

    @Override
    public void fetchChannelVideos(@NonNull String cId
            , int page, @NonNull String nv
            , @NonNull final TransactionCallback<List<HomeVideo>> callback) {
        // Every method here sets the EPG base URL before building its call, so the host is correct
        // for the request that follows.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);

        // The page number is sent as text; for example, page 3 goes out as "3".
        Call<HomeVideoResponse> call = mApiService.fetchChannelVideos(cId, String.valueOf(page), nv);
        // The call is recorded before it is enqueued, so a cancelAll that runs before the response
        // arrives still reaches it.
        mCalls.add(call);
        call.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, Response<HomeVideoResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // The list from the response body is passed through without conversion.
                    List<HomeVideo> channels = response.body().getHomeVideos();
                    callback.onSuccess(channels);
                }
                // Removal happens after the callback on both the success and the error path, so an
                // answered call never stays in mCalls.
                removeCall(call);
            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
                removeCall(call);
            }
        });
    }

    /**
     * List.remove matches by equals and does nothing if the call is not present, for example after
     * cancelAll has cleared the list.
     */
    private void removeCall(Call call) {
        mCalls.remove(call);
    }

    @Override
    public void fetchMoreTagVideos(@NonNull String cid
            , int page
            , int size
            , @Nullable String userToken
            , @NonNull final HomeVideo oldVideo
            , @NonNull final TransactionCallback<HomeVideo> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);

        // LinkedHashMap keeps insertion order, so iterating over it yields cid, p, s in that
        // order. For cid "7", page 2 and size 20 the entries are cid=7, p=2, s=20.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cid", cid);
        params.put("p", Integer.toString(page));
        params.put("s", Integer.toString(size));
        Call<MoreCategoryResponse> call = mApiService.fetchMoreVideosTag(params);
        mCalls.add(call);
        call.enqueue(new Callback<MoreCategoryResponse>() {
            @Override
            public void onResponse(Call<MoreCategoryResponse> call, Response<MoreCategoryResponse> response) {
                // Here the call is removed before the callback runs, unlike in fetchChannelVideos.
                removeCall(call);
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    List<Video> videos = response.body().getVideos();
                    // New videos are appended to the nested list inside the caller's oldVideo, so
                    // the caller's object is changed in place. A null or empty result leaves it
                    // untouched but still counts as success.
                    if(videos != null && videos.size() != 0) {
                        oldVideo.getData().getVideo().getVideos().addAll(videos);
                    }
                    // The same oldVideo instance is returned, now holding both the old and the new
                    // entries.
                    callback.onSuccess(oldVideo);
                }
            }

            @Override
            public void onFailure(Call<MoreCategoryResponse> call, Throwable t) {
                removeCall(call);
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void fetchSharedAppUrl(String userToken, @NonNull final TransactionCallback<String> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);

        Call<ShareAppInfo> call = mApiService.shareApp();
        mCalls.add(call);
        call.enqueue(new Callback<ShareAppInfo>() {
            @Override
            public void onResponse(Call<ShareAppInfo> call, Response<ShareAppInfo> response) {
                // This endpoint is checked with handleResponseIfError; only the URL string from
                // the body is delivered.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    String url = response.body().getUrl();
                    callback.onSuccess(url);
                }
                removeCall(call);
            }

            @Override
            public void onFailure(Call<ShareAppInfo> call, Throwable t) {
                callback.onFail(Error.adapt(t));
                removeCall(call);
            }
        });
    }

    @Override
    public void cancelAll() {
        // Each pending call is cancelled and the list is then cleared. An empty list skips the
        // loop entirely.
        if (mCalls != null && !mCalls.isEmpty()) {
            for (Call call : mCalls) {
                call.cancel();
            }
            mCalls.clear();
        }
    }
}
