/*
 * Serves posts, tag videos and user uploads from the REST API as RxJava 1 Observables for the
 * tag-list screens. Every query defers its work. When a subscriber arrives, the query first points
 * the shared HostSelectionInterceptor at either the EPG or the AAA base URL, then calls
 * ApiService, so the host is set right before each request starts. Queries that return lists drop
 * null responses and collect the response's posts into a list, while the others hand back the raw
 * response. The two upload queries also convert each PublicStaticPost into an UploadInfo.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.PublicStaticPost;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Remote data source where leverage on REST web service
 * <p>
 * Handle all network I/O request and parse response into corresponding entity.
 */
@Remote
public class PostsRemoteDataSource implements PostsDataSource {

    private final ApiService mApiService;
    private final Context mContext;
    /**
     * One interceptor serves every query, so each method sets the base URL itself when its request
     * is subscribed instead of relying on the host the previous call left behind.
     */
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public PostsRemoteDataSource(ApiService apiService, Context context,
                                 HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mContext = context;
        mInterceptor = interceptor;

    }

    @Override
    public Observable<BaseResponse.FreshPostsResponse> queryFreshStaticPosts(@NonNull int page, int size, @NonNull String userToken) {
        // Deferring sets the base URL only when a subscriber arrives, not when this method is
        // called; setting it eagerly would let any query built in between switch the shared
        // interceptor to its own host first.
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            return mApiService.fetchFreshPosts(userToken,page,size);
        });
    }

    @Override
    public Observable<List<StaticPost>> getLatestInfo(String tagid, int page, int size, String usertoken, String order) {
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            return mApiService.getLatestInfos(tagid,page,size,usertoken,order);
        }).filter(rsp -> rsp != null).flatMap((rsp) -> {
            // A null response is filtered out, so the stream completes without emitting; otherwise
            // the posts are re-emitted one by one and gathered by toList into a single list.
            return Observable.from(rsp.getPosts()).toList();
        });
    }

    @Override
    public Observable<List<StaticPost>> getTagVideos(String tagid, String mode, int page, int size) {
        return     Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            return mApiService.getTagInfoOrVideos(tagid,mode,page,size);
        }).filter(rsp -> rsp != null).map((rsp) -> {
          // Unlike the other list queries, this emits the list returned by getPosts directly
          // instead of rebuilding it.
          return  rsp.getPosts();
        });
    }

    @Override
    public Observable<BaseResponse.PostsResponse> getGossipInfo(String tagid, String mode) {
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            // Uses the same endpoint as getTagVideos but is pinned to page 1 with 20 items, and
            // the response is returned without the null filter.
            return mApiService.getTagInfoOrVideos(tagid,mode,1,20);
        });
    }

    @Override
    public Observable<List<StaticPost>> queryTagPostsByTagName(String tagName,
                                                               @IntRange(from = 1, to = Integer.MAX_VALUE) int page,
                                                               int size,
                                                               String userToken, String order) {
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            return mApiService.fetchPostsByTagName(tagName, page, size, userToken, order);
        })
                .filter(rsp -> rsp != null)
                .flatMap((rsp) -> {
                    return Observable.from(rsp.getPosts()).toList();
                });
    }

    @Override
    public Observable<List<UploadInfo>> queryUserVideo(String userToken, int page, int size) {
        Observable<List<PublicStaticPost>> rsp =  Observable.defer(() -> {
            // Uploads come from the AAA host, not the EPG host used by the post queries.
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
            return mApiService.queryUserVideo(userToken, page);
        }).filter(resp -> resp != null && resp.getPosts() != null)
                .flatMap((resp) -> {
                    return Observable.from(resp.getPosts()).toList();
                });

        // Flattens the list back into single posts, wraps each in an UploadInfo and collects them
        // again; for example, a response with 3 posts yields a list of 3 UploadInfo. Because
        // toList sits after the filter, a null response or a null post list gives an empty list
        // rather than no emission.
        return  rsp.flatMapIterable(d-> d).map(publicStaticPost -> new UploadInfo(publicStaticPost)).toList();
    }

    @Override
    public Observable<List<UploadInfo>> queryPublicVideo(String userToken, String visitId,int page) {
        Observable<List<PublicStaticPost>> rsp =   Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
            return mApiService.queryPublicVideo(userToken, visitId,page);
        }).filter(resp -> resp != null && resp.getPosts() != null)
                .flatMap((resp) -> {
                    return Observable.from(resp.getPosts()).toList();
                });

        // Uses the same conversion as queryUserVideo, so a filtered-out response also ends as an
        // empty list.
        return  rsp.flatMapIterable(d-> d).map(publicStaticPost -> new UploadInfo(publicStaticPost)).toList();
    }

    @Override
    public Observable<List<StaticPost>> queryUserLikePosts(int page, int size, String userToken) {
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            // Argument order here is page, size, token, unlike queryFreshStaticPosts, which passes
            // the token first.
            return mApiService.queryUserLikeVideos(page, size, userToken);
        })
                .filter(rsp -> rsp != null)
                .flatMap((rsp) -> {
                    return Observable.from(rsp.getPosts()).toList();
                });
    }

    @Override
    public Observable<BaseResponse.TagActDetailPostsResponse> queryDisActPosts(String tagId,
                                                                               @IntRange(from = 1, to = Integer.MAX_VALUE) int page,
                                                                               int size,
                                                                               String userToken, String order) {
        return  Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            // Returns the raw detail response; no null filtering or unpacking happens here.
            return mApiService.queryDiscoverDetailPost(tagId,page,size,userToken,order);
        });
    }

}
