/*
 * Fetches post details and submits like and vote actions, delegating all of them to one PostDS and
 * returning its Observables unchanged.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.data.contract.PostDS;
import com.valvorix.video.model.vo.PostSummary;

import javax.inject.Inject;

import rx.Observable;

/**
 * Posts repository.
 */

public class PostRepo implements PostDS {

    private final PostDS mRemoteDs;

    /**
     * The parameter has no qualifier, so the binding for plain PostDS supplies it.
     */
    @Inject
    public PostRepo(PostDS remoteDs) {
        mRemoteDs = remoteDs;
    }

    @Override
    public Observable<PostSummary> fetchPostDetails(String postId) {
        return mRemoteDs.fetchPostDetails(postId);
    }

    @Override
    public Observable<Boolean> submitUpAndDownAction(String clinkOfPost, @LikeType String action) {
        // action is marked LikeType but is passed to the remote source without any check here.
        return mRemoteDs.submitUpAndDownAction(clinkOfPost, action);
    }

    @Override
    public Observable<Boolean> submitVoteAction(String clinkOfPost, String voteId) {
        return mRemoteDs.submitVoteAction(clinkOfPost, voteId);
    }
}
