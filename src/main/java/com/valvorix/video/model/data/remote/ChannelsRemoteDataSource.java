/*
 * Loads channel and region lists and channel tag data from the remote service for a region.
 * fetchUserChannels picks the old or new channel endpoint, then resolveChannel runs the call in
 * the background and splits one CategoryResponse across two callbacks, channels first and regions
 * second. fetchUserTagsChannels instead returns an rx Observable, so the caller decides when that
 * request runs. Both methods set the interceptor to the EPG base URL before building their
 * request.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.CategoryResponse;
import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.data.contract.ChannelsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class ChannelsRemoteDataSource implements ChannelsDataSource {

    ApiService mApiService;

    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public ChannelsRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchUserChannels(String regionId, boolean isOldChannel, String tabId,
                                  TransactionCallback<List<Region>> regionsCallback,
                                  TransactionCallback<List<com.valvorix.video.model.vo.Channel>> channelsCallback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        Call<CategoryResponse> call = null;
        // isOldChannel selects the endpoint: the old one takes only regionId, while the new one
        // also takes tabId.
        if (isOldChannel) {
            call = mApiService.fetchOldUserChannels(regionId);
        } else {
            call = mApiService.fetchNewUserChannels(regionId, tabId);
        }
        resolveChannel(call, channelsCallback, regionsCallback);
    }

    private void resolveChannel(Call<CategoryResponse> call,
                                TransactionCallback<List<com.valvorix.video.model.vo.Channel>> channelsCallback,
                                TransactionCallback<List<Region>> regionsCallback) {
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // Error responses are reported only to channelsCallback. When the checker returns
                // false, the body holds both lists, and regionsCallback is told after
                // channelsCallback.
                if (!ResponseChecker.<List<com.valvorix.video.model.vo.Channel>>handleErrorResponse(response, channelsCallback)) {
                    List<com.valvorix.video.model.vo.Channel> channels = response.body().getNewChannels();
                    List<Region> regions = response.body().getNewVersionRegions();
                    channelsCallback.onSuccess(channels);
                    regionsCallback.onSuccess(regions);
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Transport failures reach channelsCallback only, and regionsCallback gets no call
                // in this case.
                channelsCallback.onFail(com.valvorix.video.model.api.Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<TagsChannelsResponse> fetchUserTagsChannels(String regionId) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // Nothing is sent here. The request runs only when the returned Observable is subscribed.
        return mApiService.loadChannelsTags(regionId);
    }

    @Override
    public void updateLocalChannel(List<Channel> channels) {

    }
}
