/*
 * Fetches a post's details and submits like/dislike and vote actions through the API service,
 * returning each result as an RxJava Observable. Each method first points the host-selection
 * interceptor at the host that endpoint lives on, then builds the request. Because the interceptor
 * keeps one base URL, the order matters: setting the host before building the request is what
 * routes it to the right server.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.data.contract.PostDS;
import com.valvorix.video.model.vo.PostSummary;

import javax.inject.Inject;

import rx.Observable;

/**
 * Remote datasource implementation.
 */
public class PostRemoteDS implements PostDS {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public PostRemoteDS(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public Observable<PostSummary> fetchPostDetails(String postId) {
        // Post details come from the EPG host; only the response's data payload is passed
        // downstream.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        return mApiService.fetchTopicDetails(postId)
                .map(postApiResponse -> postApiResponse.getData());
    }


    @Override
    public Observable<Boolean> submitUpAndDownAction(String clinkOfPost, @LikeType String action) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Any emitted response becomes true, and request errors reach the subscriber as Observable
        // errors.
        return mApiService.postUpAndDownAction(clinkOfPost)
                .map(apiResponse -> true);
    }

    @Override
    public Observable<Boolean> submitVoteAction(String clinkOfPost, String voteId) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        return mApiService.postVoteAction(clinkOfPost, voteId)
                .map(apiResponse -> true);
    }

}
