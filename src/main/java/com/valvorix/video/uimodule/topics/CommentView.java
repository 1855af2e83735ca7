/*
 * A compact row that shows one comment's author avatar, nickname and text, inflating its child
 * views from a merge layout into this RelativeLayout. Every constructor funnels into the
 * three-argument one, which inflates, binds the views and padding dimension with ButterKnife, then
 * applies that padding on all four sides. Callers fill the row through setComment.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.PostSummary;

import timber.log.Timber;

public class CommentView extends RelativeLayout {

    @BindView(R.id.comment_avatar)
    ImageView mImageView;

    @BindView(R.id.commentator_name)
    TextView mCommentatorNameTv;

    @BindView(R.id.comment)
    TextView mCommentTV;

    @BindDimen(R.dimen.spacing_normal)
    int mPadding;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.merge_widget_topicsummary_comment, this, true);
        ButterKnife.bind(this);
        // mPadding is only populated by ButterKnife.bind, so this must come after binding; any
        // earlier and the padding would be zero.
        setPadding(mPadding, mPadding, mPadding, mPadding);
    }

    public void setComment(PostSummary.Comment comment) {
        // A null comment is ignored and leaves whatever the row showed before, so a recycled row
        // can keep stale content.
        if (comment != null) {
            Timber.d("comment %s", comment);
            ImageLoader.loadImage(getContext(), mImageView, comment.getAvatar());
            mCommentatorNameTv.setText(comment.getNickname());
            mCommentTV.setText(comment.getContent());
        }
    }

}
