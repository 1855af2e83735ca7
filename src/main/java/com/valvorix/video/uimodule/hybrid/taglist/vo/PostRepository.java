/*
 * Sits in front of the remote PostDataSource and caches play-authorization responses in memory as
 * JSON strings. Every other method passes straight through to the remote source with no caching.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;

import com.google.gson.Gson;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.di.Remote;

import java.nio.charset.Charset;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class PostRepository implements PostDataSource {

    private final PostDataSource mRemoteDS;
    /**
     * Values are Gson JSON of PlayAuthResponse, and the cache's capacity is measured by those
     * strings' sizes.
     */
    private final LruCache<String, String> mMediaRateLruCache;

    @Inject
    public PostRepository(@Remote PostDataSource remoteDS) {
        mRemoteDS = remoteDS;
        // 1 << 20 is 1,048,576; because sizeOf returns byte counts, the cap is about 1 MB of JSON,
        // and least-recently-used entries are evicted beyond it.
        mMediaRateLruCache = new LruCache<String, String>(1 << 20) {
            @Override
            protected int sizeOf(String key, String value) {
                // Only the value's bytes in the default charset are counted, not the key's; for
                // example, a 300-character ASCII JSON string counts as 300.
                return value.getBytes(Charset.defaultCharset()).length;
            }
        };
    }

    @Override
    public Observable<BaseResponse.PlayAuthResponse> authVideoAccessibility(@NonNull @AuthMode String authMode,
                                                           @NonNull String videoId,
                                                           @NonNull String userToken) {
        // The key combines authMode, userToken and video id, so a hit is returned only for the
        // same mode and user.
        String key = authMode + "\n" + userToken + "\n" + videoId;
        String cache = mMediaRateLruCache.get(key);
        Timber.d("cache " + cache + ", video id " + videoId);
        // On a hit the JSON is parsed into a new object on every call; on a miss each emitted
        // response is stored via doOnNext, so errors are never cached and a later call retries the
        // remote source.
        return cache != null
                ? Observable.just(new Gson().fromJson(cache, BaseResponse.PlayAuthResponse.class))
                : mRemoteDS.authVideoAccessibility(authMode, videoId, userToken)
                .doOnNext(playAuthResponse -> mMediaRateLruCache.put(key, new Gson().toJson(playAuthResponse)));
    }

    @Override
    public Observable<Boolean> likePost(@NonNull String postId, @NonNull String token) {
        // Likes, unlikes, deletion and detail lookups go straight to the remote source uncached,
        // so their results never touch the authorization cache.
        return mRemoteDS.likePost(postId, token);
    }

    @Override
    public Observable<Boolean> likeUserPost(@NonNull String postId, @NonNull String token) {
        return mRemoteDS.likeUserPost(postId, token);
    }

    @Override
    public Observable<Boolean> unlikePost(@NonNull String postId, @NonNull String token) {
        return mRemoteDS.unlikePost(postId, token);
    }

    @Override
    public Observable<BaseResponse> delPostVideo(String userToken, String c, String rt, String rtstr) {
        return mRemoteDS.delPostVideo(userToken, c, rt, rtstr);
    }

    @Override
    public Observable<BaseResponse.PostDetailResponse> getPostDetail(@NonNull String postId,
                                                                         @NonNull String userToken) {
        return mRemoteDS.getPostDetail(postId, userToken);
    }
}
