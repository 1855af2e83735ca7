/*
 * Loads paged channel videos, more videos for a tag, and a share link from the remote API, and can
 * cancel whatever it has in flight. Each fetch sets the interceptor to the EPG base URL, records
 * its Retrofit call in mCalls and enqueues it, then removes the call again from the success or
 * failure path. cancelAll cancels every recorded call and empties the list, so that list is the
 * state the methods share.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.MoreCategoryResponse;
import com.valvorix.video.model.data.contract.NewChannelsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.ShareAppInfo;
import com.valvorix.video.model.vo.Video;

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
     * Holds the calls started by this instance that have not yet finished. Entries are added
     * before enqueue and removed in each callback.
     */
    private List<Call> mCalls;

    public NewChannelsRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
        mCalls = new ArrayList<>();
    }

    @Override
    public void fetchChannelVideos(String cId, int page, String nv, TransactionCallback<List<HomeVideo>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // Page is sent as its decimal string, so page 3 becomes "3".
        Call<ApiResponse<List<HomeVideo>>> call = mApiService.fetchOldChannelVideos(cId, String.valueOf(page), nv);
        mCalls.add(call);
        call.enqueue(new Callback<ApiResponse<List<HomeVideo>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<HomeVideo>>> call, Response<ApiResponse<List<HomeVideo>>> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    List<HomeVideo> homeVideos = response.body().getData();
                    callback.onSuccess(homeVideos);
                }
                // Removal runs after the callback in both branches, so the call stays cancelable
                // until the caller has been told.
                removeCall(call);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<HomeVideo>>> call, Throwable throwable) {
                callback.onFail(Error.adapt(throwable));
                removeCall(call);
            }
        });
    }

    private void removeCall(Call call) {
        // Removing an entry that is already gone, for instance after cancelAll has cleared the
        // list, does nothing.
        mCalls.remove(call);
    }

    @Override
    public void fetchMoreTagVideos(String cid, int page, int size, String userToken, HomeVideo oldVideo, TransactionCallback<HomeVideo> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // A LinkedHashMap keeps the parameters in the order cid, p, s. Page 2 with size 20 gives
        // p=2 and s=20.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("cid", cid);
        params.put("p", Integer.toString(page));
        params.put("s", Integer.toString(size));
        Call<MoreCategoryResponse> call = mApiService.fetchMoreVideosTag(params);
        mCalls.add(call);
        call.enqueue(new Callback<MoreCategoryResponse>() {
            @Override
            public void onResponse(Call<MoreCategoryResponse> call, Response<MoreCategoryResponse> response) {
                // Here the call is dropped before the caller is notified, which is the reverse of
                // fetchChannelVideos.
                removeCall(call);
                if (!ResponseChecker.<HomeVideo>handleErrorResponse(response, callback)) {
                    List<Video> videos = response.body().getVideos();
                    if (videos != null && videos.size() != 0) {
                        // New videos are appended in place to oldVideo's nested list, and the same
                        // oldVideo object is returned. A null or empty page leaves it unchanged
                        // but still counts as success.
                        oldVideo.getData().getVideo().getVideos().addAll(videos);
                    }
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
    public void fetchSharedAppUrl(String userToken, TransactionCallback<String> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        Call<ShareAppInfo> call = mApiService.shareApp();
        mCalls.add(call);
        call.enqueue(new Callback<ShareAppInfo>() {
            @Override
            public void onResponse(Call<ShareAppInfo> call, Response<ShareAppInfo> response) {
                if (!ResponseChecker.<String>handleResponseIfError(response, callback)) {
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
    public void cancelAll(){
        if(mCalls != null && !mCalls.isEmpty()){
            // Retrofit may still invoke onFailure for a cancelled call. Its removeCall then finds
            // the list already empty.
            for(Call call : mCalls) {
                call.cancel();
            }
            mCalls.clear();
        }
    }
}
