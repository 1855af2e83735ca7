package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.vo.PostSummary;

import rx.Observable;

/**
 * Main entry point for accessing a post and acting on it.
 */
public interface PostDS {

    Observable<PostSummary> fetchPostDetails(String postId);

    Observable<Boolean> submitUpAndDownAction(String clinkOfPost, @LikeType String action);

    Observable<Boolean> submitVoteAction(String clinkOfPost, String voteId);
}
