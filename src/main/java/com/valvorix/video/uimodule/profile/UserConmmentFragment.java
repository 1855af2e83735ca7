/*
 * Reuses CommentFragment's comment list to show a user's comments. It hides the top bar and the
 * input row and plugs in a UserCommentAdapter. It also leaves argument parsing empty, so the
 * request relies on whatever mVideoCode the base class holds. Taps on a row either open the
 * comment's video or open a comment dialog aimed at its publisher. Deletes take the video code
 * from each comment.
 */
package com.valvorix.video.uimodule.profile;

import android.os.Bundle;
import android.view.View;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.vo.Comment;

public class UserConmmentFragment extends CommentFragment {

    /**
     * The bundle is attached as the fragment's arguments, but getCodeFromArguments below reads
     * nothing from it.
     */
    public static UserConmmentFragment newInstance(Bundle arg) {
        UserConmmentFragment fragment = new UserConmmentFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Left empty, so no video code is taken from the arguments here.
     */
    @Override
    protected void getCodeFromArguments() {

    }

    @Override
    protected void initAdapter() {
        // The adapter starts with no data and is given this fragment as its listener; rows arrive
        // later through the presenter.
        mAdapter = new UserCommentAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public UserConmmentFragment() {
    }

    @Override
    protected void initInputView() {
        // The base setup runs first so mLlTop and mLlInput exist before they are hidden.
        super.initInputView();
        mLlTop.setVisibility(View.GONE);
        mLlInput.setVisibility(View.GONE);
    }

    @Override
    protected void requestComment() {
        // The request sends the stored user token and the current mVideoCode.
        mPresenter.requestVideoCommentDetail(UserRepository.getUserToken(mContext), mVideoCode, true);
    }

    @Override
    public void onDeleteClick(int position) {
        // The video code comes from the comment at that position rather than from mVideoCode, so
        // each row is deleted against its own video; a comment without a video sends no code.
        final Comment comment = mAdapter.getItem(position);
        mPresenter.uploadDeleteComment(UserRepository.getUserToken(mContext), comment.getId(),
                comment.getVideo() == null ? null : comment.getVideo().getCode(), position);
    }

    @Override
    public void onItemClick(int position, @OnItemClickListener.ActionType int action) {
        final Comment comment = mAdapter.getItem(position);
        switch (action) {
            // Action 0 opens the video's detail screen only when the comment has a video whose
            // isSuccStatus() is true; otherwise the tap does nothing.
            case 0:
                if (comment.getVideo() != null && comment.getVideo().isSuccStatus()) {
                    VideoDetailsActivity.showDetailsUI(mContext, comment.getVideo().getCode());
                }
                break;
            // Action 1 opens a comment dialog aimed at the publisher's user id, and only when the
            // comment is non-null and isMemberEmpty() is false.
            case 1:
                if (comment != null) {
                    if (!comment.isMemberEmpty()) {
                        mPresenter.showCommentDialog(position, comment.getPublisher().getUserId(), null);
                    }
                }
                break;
        }
    }
}
