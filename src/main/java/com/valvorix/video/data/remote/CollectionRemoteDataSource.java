/*
 * Lists the user's collected videos and deletes one collected video by code, each through the
 * remote API on the AAA host. Both methods set the interceptor's base URL, enqueue a Retrofit
 * call, and pass either the converted body or the adapted Throwable to the TransactionCallback.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.DeleteFavoriteResponse;
import com.valvorix.video.data.contract.CollectionDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.Video;
import com.valvorix.video.vo.VideoConverter;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of the data source that hits network only.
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
	public void fetchMyCollectionsByUser(String userToken, final TransactionCallback<List<Video>>
			callback) {
		// The AAA base URL is set before the call is built, so the request goes to that host.
		mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
		Call<List<RemoteVideo>> call = mApiService
				.fetchMyCollections();
		call.enqueue(new Callback<List<RemoteVideo>>() {
			@Override
			public void onResponse(Call<List<RemoteVideo>> call, Response<List<RemoteVideo>>
					response) {
				// When the checker returns true it has handled the response, so processing stops.
				// Otherwise VideoConverter turns the RemoteVideo list into Video objects for the
				// callback.
				if (ResponseChecker.handleResponseIfError(response, callback))
					return;
				callback.onSuccess(VideoConverter.asLocalVideoMetasForCollection(response.body()));
			}

			@Override
			public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
				callback.onFail(Error.adapt(t));
			}
		});
	}

	@Override
	public void deleteCollectionVideo(String userToken, String code, final
	TransactionCallback<String> callback) {
		// The delete call sends only the code, and the collection entry is identified by it.
		mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
		Call<DeleteFavoriteResponse> call = mApiService
				.deleteCollectVideo(code);
		call.enqueue(new Callback<DeleteFavoriteResponse>() {
			@Override
			public void onResponse(Call<DeleteFavoriteResponse> call, Response<DeleteFavoriteResponse> response) {
				if (ResponseChecker.handleErrorResponse(response, callback)) return;
				// The callback receives the result field of the response body as its String value.
				callback.onSuccess(response.body().result);
			}

			@Override
			public void onFailure(Call<DeleteFavoriteResponse> call, Throwable t) {
				callback.onFail(Error.adapt(t));
			}
		});
	}
}
