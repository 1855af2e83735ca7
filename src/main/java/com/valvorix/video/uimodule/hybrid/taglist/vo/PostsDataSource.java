/*
 * Declares the post and video list queries, by tag, user, freshness and likes, each returned as an
 * rx Observable. Some methods give the raw BaseResponse wrapper, while others already yield
 * List<StaticPost> or List<UploadInfo>. Most take a one-based page number and a page size.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

import rx.Observable;

public interface PostsDataSource {
    /**
     * The IntRange annotation marks pageNo as one-based; it is checked by lint only, so nothing
     * rejects 0 at runtime.
     */
    Observable<BaseResponse.TagActDetailPostsResponse> queryDisActPosts(String tag, @IntRange(from = 1, to = Integer.MAX_VALUE) int pageNo,
                                                      int pageSize,
                                                      String userToken, String sort);

    Observable<List<StaticPost>> getLatestInfo(String tag, @IntRange(from = 1, to = Integer.MAX_VALUE) int pageNo, int pageSize,
                                                       String userToken, String sort);

    Observable<List<UploadInfo>> queryUserVideo(String userToken, @IntRange(from = 1, to = Integer.MAX_VALUE) int pageNo, int pageSize);

    /**
     * page carries no range annotation here, so nothing flags a zero page.
     */
    Observable<List<StaticPost>> getTagVideos(String tagid, String mode, int page, int size);

    /**
     * Takes no page size, so the page length is fixed by the implementation.
     */
    Observable<List<UploadInfo>> queryPublicVideo(String tag, String vmp, @IntRange(from = 1, to = Integer.MAX_VALUE) int pageNo);

    Observable<BaseResponse.FreshPostsResponse> queryFreshStaticPosts(@IntRange(from = 1, to = Integer.MAX_VALUE) int pageNo, int pageSize,
                                                           @NonNull String userToken);

    Observable<List<StaticPost>> queryUserLikePosts(@IntRange(from = 1, to = Integer.MAX_VALUE) int pageNo, int pageSize,
                                                                 String userToken);

    Observable<List<StaticPost>> queryTagPostsByTagName(String tag, @IntRange(from = 1, to = Integer.MAX_VALUE) int pageNo, int pageSize,
                                                                 String userToken, String vmp);

    /**
     * Has no paging parameters at all.
     */
    Observable<BaseResponse.PostsResponse> getGossipInfo(String userToken,String tag);
}
