/*
 * Remote side of video details: play authorization and source URLs, favorites, like status and
 * comment counts. Callback-style methods enqueue a Retrofit call and hand the unwrapped data to a
 * TransactionCallback once ResponseChecker finds no error. Observable methods return the
 * ApiService stream, mapped where a plain value is wanted. Every method that calls ApiService
 * first sets the shared interceptor's base URL: BASE_URL_AAA for authorization, favorites and
 * likes, and BASE_URL_EPG for comment counts.
 */
package com.valvorix.video.model.data.remote;

import android.text.TextUtils;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.api.response.CommentCountResponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class VideoDetailsRemoteDataSource implements VideoDetailsDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public VideoDetailsRemoteDataSource(ApiService apiService,
            HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public Observable<Boolean> updateEpisodeById(Video video) {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> deleteEpisodeByCode(Video video) {
        return Observable.empty();
    }

    @Override
    public void authVideoAccessibility(@AuthMode String mode, String videoId, String userToken,
            final TransactionCallback<MediaRates> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Call<ApiResponse<MediaRates>> call = mApiService.fetchVideoSourceUrl(mode, videoId);
        call.enqueue(new Callback<ApiResponse<MediaRates>>() {
            @Override
            public void onResponse(Call<ApiResponse<MediaRates>> call,
                    Response<ApiResponse<MediaRates>> response) {
                // The MediaRates inside the response envelope is delivered only when
                // handleErrorResponse reports no error.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<MediaRates>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<MediaRates> requestVideoSourceUrl(@AuthMode String mode, String videoCode) {
        // Rx counterpart of authVideoAccessibility; the host is chosen when this method runs,
        // before the returned Observable is subscribed.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        return mApiService.fetchVideoSourceUrl2(mode, videoCode)
                .map(new Func1<ApiResponse<MediaRates>, MediaRates>() {
                    @Override
                    public MediaRates call(ApiResponse<MediaRates> playAuthResponse) {
                        return playAuthResponse.getData();
                    }
                });
    }

    @Override
    public Observable<Boolean> favorVideo(String userToken, String code) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Anything other than "no" in the data counts as favored. So "yes" or a null data field
        // give true, while "no" or a null response give false.
        return mApiService.uploadFavorStatus(code)
                .map(stringApiResponse ->
                        stringApiResponse != null ?
                                !TextUtils.equals(stringApiResponse.getData(), "no") :
                                false
                );
    }

    @Override
    public void fetchShareVideoUrl(String userToken, String code, final TransactionCallback<ApiResponse> callback) {
    }

    @Override
    public Observable<Boolean> requestBooleanFavorite(String userToken, String code) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Same rule as favorVideo: only data equal to "no" maps to false.
        return mApiService.requestBooleanFavorite(code)
                .map(stringApiResponse -> !TextUtils.equals(stringApiResponse.getData(), "no"));
    }

    @Override
    public void requestCommentCount(String userToken, String code, TransactionCallback<Integer> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        Call<CommentCountResponse> call = mApiService.requestCommentCount(code);
        call.enqueue(new Callback<CommentCountResponse>() {
            @Override
            public void onResponse(Call<CommentCountResponse> call, Response<CommentCountResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // Delivers only the count from the CommentCountResponse, and only after
                    // handleErrorResponse reports no error.
                    callback.onSuccess(response.body().getCount());
                }
            }

            @Override
            public void onFailure(Call<CommentCountResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<BooleanLikeReponse> uploadCheckLikeStatus(String userToken, String code) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Returns the like-check response unmapped, with the user token handed to the API call.
        return mApiService.fetchVideoCheckLike(userToken, code);
    }

    @Override
    public Observable<BooleanLikeReponse> uploadAddLikeStatus(String userToken, String code, int status) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // status goes to the API as given, and the response is returned unmapped.
        return mApiService.fetchVideoAddLike(userToken, code, status);
    }
}
