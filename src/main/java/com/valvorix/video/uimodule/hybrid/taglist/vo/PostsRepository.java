/*
 * Keeps callers on the PostsDataSource contract while every query goes unchanged to the remote
 * PostsDataSource supplied at construction. Each method returns the remote's Observable as is.
 * Nothing is cached, merged, filtered or retried here, so when a request runs, on which thread,
 * and how errors surface are all set by the remote implementation. The only state is that one
 * remote reference, assigned once in the constructor and never replaced, so instances can be
 * shared once built.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

/**
 * 代理模式
 */
public class PostsRepository implements PostsDataSource {
    /**
     * Not read anywhere in this class; page numbers reach the remote exactly as the caller passes
     * them, so any meaning of 0 or -1 is decided by the caller and the remote.
     */
    public static final int START_PAGE = 0;
    public static final int REFRESH_PAGE = -1;
    private final PostsDataSource mRemote;

    @Inject
    public PostsRepository(@Remote PostsDataSource remote) {
        Timber.tag(getClass().getSimpleName());
        // Every query method dereferences this without a null check, so a null remote only fails
        // when the first query is made.
        mRemote = remote;
    }

    @Override
    public Observable<BaseResponse.FreshPostsResponse> queryFreshStaticPosts(
            @NonNull int page, int s, @NonNull String userToken) {
        return mRemote.queryFreshStaticPosts(page, s, userToken);
    }

    @Override
    public Observable<List<StaticPost>> getLatestInfo(String tagid, int p, int s, String usertoken, String order) {
        return mRemote.getLatestInfo(tagid, p, s, usertoken, order);
    }

    @Override
    public Observable<List<StaticPost>> queryTagPostsByTagName(
            String tagName, @IntRange(from = 1, to = Integer.MAX_VALUE) int p, int s, String usertoken, String order) {
        return mRemote.queryTagPostsByTagName(tagName, p, s, usertoken, order);
    }

    @Override
    public Observable<List<StaticPost>> getTagVideos(String tagid, String mode, int p, int s) {
        return mRemote.getTagVideos(tagid, mode, p, s);
    }

    @Override
    public Observable<BaseResponse.PostsResponse> getGossipInfo(String tagid, String mode) {
        return mRemote.getGossipInfo(tagid, mode);
    }

    @Override
    public Observable<List<UploadInfo>> queryUserVideo(String ut, int p, int s) {
        return mRemote.queryUserVideo(ut, p, s);
    }

    @Override
    public Observable<List<UploadInfo>> queryPublicVideo(String ut, String mid, int p) {
        return mRemote.queryPublicVideo(ut, mid, p);
    }

    @Override
    public Observable<List<StaticPost>> queryUserLikePosts(int p, int s, String ut) {
        return mRemote.queryUserLikePosts(p, s, ut);
    }

    @Override
    public Observable<BaseResponse.TagActDetailPostsResponse> queryDisActPosts(
            String tagId, @IntRange(from = 1, to = Integer.MAX_VALUE) int p, int s,
            String ut, String order) {
        return mRemote.queryDisActPosts(tagId, p, s, ut, order);
    }
}
