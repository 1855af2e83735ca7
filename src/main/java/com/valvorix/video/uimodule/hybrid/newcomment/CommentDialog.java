/*
 * Shows a small dialog with either reply, like and report actions or a single delete action,
 * chosen by the type mode passed at construction. One constructor takes an OnItemSelectListener
 * and the comment it acts on. The other takes a base listener and a list position. onCreate
 * inflates and binds the layout, sizes the window from dimension resources and shows one action
 * set. A handled click goes to whichever listener was supplied, and then the dialog closes.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.CommentPost;

public class CommentDialog extends ProgressDialog {
    public static final int TYPE_COMMEN = 0x2;
    public static final int TYPE_OWN = 0x3;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    private OnItemSelectListener mOnItemSelectListener;
    private CommentPost.CommentVideoPost mCommentListInfo;
    private OnBaseItemListener mOnBaseItemListener;
    /**
     * -1 means no position was given, and onClick treats any other value as enough to handle a
     * click.
     */
    private int mPosition = -1;
    /**
     * Only TYPE_COMMEN and TYPE_OWN pick a height and an action set; any other value leaves both
     * as the layout defines them.
     */
    private int mTypeMode;

    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * On this path mPosition stays -1 and mOnBaseItemListener stays null, so delete is sent to
     * onItemSelectListener.onDeleteClick with the comment.
     */
    public CommentDialog(Context context, OnItemSelectListener onItemSelectListener, CommentPost.CommentVideoPost commentInfo, int Typemode) {
        this(context, R.style.Theme_ValvoRix_Dialog_Common);
        mOnItemSelectListener = onItemSelectListener;
        mCommentListInfo = commentInfo;
        mTypeMode = Typemode;
    }

    /**
     * On this path mOnItemSelectListener stays null, so reply, like and report reach no listener
     * but still close the dialog. Delete reaches the listener only if it also implements
     * OnItemDelClickListener.
     */
    public CommentDialog(Context context, OnBaseItemListener onItemSelectListener, int position, int Typemode) {
        this(context, R.style.Theme_ValvoRix_Dialog_Common);
        mOnBaseItemListener = onItemSelectListener;
        mPosition = position;
        mTypeMode = Typemode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.dialog_comment, null);
        // Binding the inflated view fills the fields that showComment and showSingle use below.
        ButterKnife.bind(this, view);
        setContentView(view);
        // The changed width and height take effect only when the attributes are written back with
        // setAttributes at the end.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) getContext().getResources().getDimension(R.dimen.comment_dialog_width);
        if (mTypeMode == TYPE_COMMEN) {
            params.height = (int) getContext().getResources().getDimension(R.dimen.comment_dialog_height);
            showComment();
        } else if (mTypeMode == TYPE_OWN) {
            params.height = (int) getContext().getResources().getDimension(R.dimen.comment_singiedialog_height);
            showSingle();
        }
        getWindow().setAttributes(params);
    }

    public void showSingle() {
        tv_delete.setVisibility(View.VISIBLE);
        ll_comment.setVisibility(View.GONE);
    }

    public void showComment() {
        tv_delete.setVisibility(View.GONE);
        ll_comment.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_reply, R.id.tv_like, R.id.tv_report, R.id.tv_delete})
    public void onClick(View view) {
        // Clicks count only when a position was given, or when both the listener and the comment
        // are set; otherwise nothing is called and the dialog stays open. For example, the first
        // constructor with a null comment ignores every click.
        if (mPosition != -1 || (mOnItemSelectListener != null && mCommentListInfo != null)) {
            switch (view.getId()) {
                case R.id.tv_reply:
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onRelyClick(mCommentListInfo);
                    }
                    break;
                case R.id.tv_like:
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onLikeClick(mCommentListInfo);
                    }
                    break;
                case R.id.tv_report:
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onReportClick(mCommentListInfo);
                    }
                    break;
                // A base listener, when present, takes precedence over mOnItemSelectListener, and
                // it is called with the position instead of the comment.
                case R.id.tv_delete:
                    if (mOnBaseItemListener != null) {
                        if (mOnBaseItemListener instanceof OnItemDelClickListener) {
                            ((OnItemDelClickListener) mOnBaseItemListener).onDeleteClick(mPosition);
                        }
                    } else {
                        mOnItemSelectListener.onDeleteClick(mCommentListInfo);
                    }
                    break;
            }
            dismiss();
        }

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Has no methods, so the position constructor can accept any listener, and delete checks its
     * real type at click time.
     */
    public interface OnBaseItemListener {

    }

    public interface OnItemSelectListener {
        void onRelyClick(CommentPost.CommentVideoPost commentListInfo);

        void onLikeClick(CommentPost.CommentVideoPost commentListInfo);

        void onReportClick(CommentPost.CommentVideoPost commentListInfo);

        void onDeleteClick(CommentPost.CommentVideoPost commentListInfo);
    }

    public interface OnItemDelClickListener extends OnBaseItemListener {
        void onDeleteClick(int position);

    }

}
