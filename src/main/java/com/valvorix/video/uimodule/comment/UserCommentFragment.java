/*
 * Shows the comments one user has posted, using the shared comment screen with its input bar
 * hidden. newInstance stores a request path in the arguments and onCreate reads it back.
 * requestComment passes the path to a UserCommentsPresenter, which pages results into a
 * UserCommentAdapter. A tap opens the comment's video, a long press opens the comment dialog, and
 * a delete sends the row's id and video code.
 */
package com.valvorix.video.uimodule.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valvorix.video.di.component.DaggerActivityComponent;
import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

public class UserCommentFragment extends CommentFragment {
    private static final String EXTRA_PATH_WITH_QUERIES = "extra_path_with_queries";

    public static UserCommentFragment newInstance(String pathWithQueries) {
        UserCommentFragment fragment = new UserCommentFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PATH_WITH_QUERIES, pathWithQueries);
        fragment.setArguments(args);
        return fragment;
    }

    private String mPathWithQueries;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the path is read from the arguments, it survives the system recreating the
        // fragment. getArguments() is non-null only when the fragment was made through
        // newInstance.
        mPathWithQueries = getArguments().getString(EXTRA_PATH_WITH_QUERIES);
    }

    @Override
    protected CommentContract.Presenter getDetailCommentPresenter() {
        // Each call builds a new component with this fragment as the view. The presenter returned
        // here is the one requestComment later casts to UserCommentsPresenter.
        return DaggerActivityComponent.builder()
                .applicationComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .getUserCommentsPresenter();
    }

    @Override
    protected void requestComment() {
        // The request is posted to run 150 ms later on the RecyclerView's message queue. The cast
        // throws ClassCastException if mPresenter is not a UserCommentsPresenter.
        mRecyclerView.postDelayed(() -> ((UserCommentsPresenter) mPresenter)
                .requestUserComments(mPathWithQueries), 150);
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with a null data set, and rows are filled in later by the presenter's
        // results.
        mAdapter = new UserCommentAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Comment comment = (Comment) adapter.getItem(position);
            // Only a comment whose video exists and reports a success status opens the video
            // details screen. Other taps do nothing.
            if (comment.getVideo() != null && comment.getVideo().isSuccStatus()) {
                VideoDetailsActivity.showDetailsUI(mContext, comment.getVideo().getCode());
            }
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            Comment comment = (Comment) adapter.getItem(position);
            if (comment != null && !comment.isMemberEmpty()) {
                // memberId is passed as null, so showCommentDialog treats any publisher with a
                // non-null user id as a different user.
                mPresenter.showCommentDialog(position, comment.getPublisher().getUserId(), null);
            }

            // Returning true consumes the long press even when no dialog is shown.
            return true;
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initInputView() {
        super.initInputView();
        // Both the top bar and the input bar are hidden, so comments cannot be written from this
        // list.
        mLlTop.setVisibility(View.GONE);
        mLlInput.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteClick(int position) {
        // The video code of the item at position is sent with the delete; an item without a
        // video sends no code.
        Comment comment = mAdapter.getItem(position);
        mPresenter.uploadDeleteComment(UserRepository.getUserToken(mContext),
                comment.getId(), comment.getVideo() == null ? null : comment.getVideo().getCode(), position);
    }
}
