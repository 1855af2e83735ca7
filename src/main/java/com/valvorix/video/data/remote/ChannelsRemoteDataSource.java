/*
 * Fetches a user's channels and the region list in one Retrofit call to the EPG host. The response
 * body is split between two callbacks: one for channels and one for regions.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.CategoryResponse;
import com.valvorix.video.data.contract.ChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.Region;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelsRemoteDataSource implements ChannelsDataSource {

	private final HostSelectionInterceptor mInterceptor;
	ApiService mApiService;

	@Inject
	public ChannelsRemoteDataSource(ApiService apiService,
			HostSelectionInterceptor interceptor) {
		mApiService = apiService;
		mInterceptor = interceptor;
	}

	@Override
	public void fetchUserChannels(String regionId,
			final TransactionCallback<List<Channel>> callback,
			final TransactionCallback<List<Region>> regionsCallback) {
		// The base URL is set on the interceptor before the call is built, so this request goes to
		// the EPG host.
		mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
		Call<CategoryResponse> call = mApiService
				.fetchUserChannels(regionId);
		call.enqueue(new Callback<CategoryResponse>() {
			@Override
			public void onResponse(Call<CategoryResponse> call,
					Response<CategoryResponse> response) {
				// When handleErrorResponse returns true, the error goes through the channels
				// callback, and regionsCallback hears nothing.
				if (ResponseChecker.handleErrorResponse(response, callback))
					return;

				CategoryResponse body = response.body();
				List<Channel> channels = body.getChannels();
				ArrayList<Region> regions = body.getRegions();
				// The channels callback fires before regionsCallback. On a transport failure, only
				// the channels callback is told.
				callback.onSuccess(channels);
				regionsCallback.onSuccess(regions);
			}

			@Override
			public void onFailure(Call<CategoryResponse> call, Throwable t) {
				callback.onFail(Error.adapt(t));
			}
		});
	}

	@Override
	public void saveChannels(List<Channel> channels) {

	}

	@Override
	public void removeChannel(Channel channel) {
	}

	@Override
	public void updateLocalChannel(List<Channel> channels) {
	}
}
