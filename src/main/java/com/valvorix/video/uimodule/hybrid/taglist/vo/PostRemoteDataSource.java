/*
 * Turns each PostDataSource call into an ApiService request wrapped in Observable.defer, so
 * choosing the host and sending the request both happen on subscription, not when the method is
 * called. Inside every deferred block the interceptor's base URL is set first and the request is
 * made second, and that order must be kept. The like and unlike calls throw away the server's
 * reply and emit TRUE instead.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.support.annotation.NonNull;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.uimodule.hybrid.newcomment.vo.Md5Util;

import javax.inject.Inject;

import rx.Observable;

/**
 * Remote-backed PostDataSource. Each call, when subscribed, first points the shared host
 * interceptor at the host its endpoint lives on, so no call relies on the host a previous call left
 * set.
 */
@Remote
public class PostRemoteDataSource implements PostDataSource {

    @NonNull private final ApiService mApiService;
    /**
     * Held with the service for the object's lifetime; its base URL is written anew inside each
     * deferred block rather than once in the constructor.
     */
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public PostRemoteDataSource(@NonNull ApiService apiService,
                                HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public Observable<BaseResponse.PlayAuthResponse> authVideoAccessibility(@NonNull @AuthMode String authMode,
                                                           @NonNull String videoId,
                                                           @NonNull String userToken) {
        // Because of defer, a resubscription such as a retry runs setBaseUrl again before it
        // repeats the request.
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
            return mApiService.authorizeVideoAccessibility(authMode, videoId, userToken);
        });
    }

    @Override
    public Observable<Boolean> likePost(@NonNull String postId, @NonNull String token) {
        // flatMap turns each emitted response, whatever it holds, into TRUE; a failed request
        // passes its error on and emits no TRUE.
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            return mApiService.submitVideoLike(postId, token);
        }).flatMap(aVoid -> Observable.just(Boolean.TRUE));
    }

    @Override
    public Observable<Boolean> likeUserPost(@NonNull String postId, @NonNull String token) {
        // Goes to the same EPG host and uses the same TRUE mapping as likePost, but through the
        // user-video endpoint.
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            return mApiService.postUserVideoLike(postId, token);
        }).flatMap(aVoid -> Observable.just(Boolean.TRUE));
    }

    @Override
    public Observable<Boolean> unlikePost(@NonNull String postId, @NonNull String token) {
        // Unliking uses the EPG host, the same as both like calls.
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            return mApiService.submitPostUnlikeness(postId, token);
        }).flatMap(aVoid -> Observable.just(Boolean.TRUE));
    }

    @Override
    public Observable<BaseResponse> delPostVideo(String userToken, String c, String rt, String rtstr) {
        // The token is computed eagerly, when the method is called rather than on subscription,
        // from c, rt and rtstr plus a hashed key; the same three values are sent with it, so they
        // must stay unchanged between signing and sending.
        String token = ModelUtils.sortAndEncrypt(c, rt, rtstr, Md5Util.md5("SIGN_SECRET_PLACEHOLDER"));
        return Observable.defer(() -> {
            // Deletion goes to the AAA host, like authorization, not to EPG.
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
            return mApiService.delPostVideo(userToken, c, rt, rtstr, token);
        });
    }

    @Override
    public Observable<BaseResponse.PostDetailResponse> getPostDetail(@NonNull String postId, @NonNull String userToken) {
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            return mApiService.queryPostDetail(postId, userToken);
        });
    }
}
