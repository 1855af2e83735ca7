/*
 * Dialog fragment pinned to the bottom of the screen that offers share, report, delete, dislike,
 * download and cancel actions for a StaticPost. newInstance puts the post and a from string into
 * the arguments. onCreate reads them back and calls checkUser to decide whether the signed-in user
 * wrote the post. onCreateDialog builds the window, binds the views and calls initView, which uses
 * that flag to choose between the report and delete entries. Share and report are handled inside
 * the fragment, delete, dislike and download go to the listener, and every handled click dismisses
 * the dialog.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.report.ReportVideoFragment;
import com.valvorix.video.util.ShareUtils;

import timber.log.Timber;

public class CommentVideoActionDialog extends DialogFragment {

    @BindView(R.id.tv_action_report)
    TextView mReportView;

    @BindView(R.id.tv_action_delete)
    TextView mDeleteView;

    private StaticPost mStaticPost;

    private String mFrom;

    private boolean isAuthor;

    private OnCommentActionListener mOnCommentActionListener;

    /**
     * The values go into the arguments bundle rather than fields, so they are restored in onCreate
     * when the system recreates the fragment.
     */
    public static CommentVideoActionDialog newInstance(@NonNull StaticPost staticPost, String from) {
        CommentVideoActionDialog fragment = new CommentVideoActionDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("post", staticPost);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mStaticPost = getArguments().getParcelable("post");
        this.mFrom = getArguments().getString("from");
        // checkUser needs mStaticPost, so it must run after the post is read. Running it here also
        // means isAuthor is set before onCreateDialog calls initView.
        checkUser();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.w("onCreateDialog");
        final Dialog dialog = new Dialog(getActivity(), R.style.ValvoRixBaseDialogStyle);

        // A title-less window must be requested before setContentView, or the request has no
        // effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.fragment_dialog_comment_action);

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();

        //设置窗口动画
        window.setWindowAnimations(R.style.mypopwindow_anim_style);

        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();

        // Full width together with bottom gravity makes the dialog a panel across the bottom edge
        // of the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);

        // The views are bound to the dialog, not to a fragment view, and this must happen before
        // initView uses mReportView and mDeleteView.
        ButterKnife.bind(this, dialog);

        initView();

        return dialog;
    }

    private void initView() {
        Timber.d("siSingUser--" + isAuthor);
        // An author never sees report, and sees delete only when from is non-empty. So an author
        // with a null or empty from sees neither entry, while a non-author always sees report and
        // never delete.
        if (isAuthor) {
            mReportView.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(mFrom)){
                mDeleteView.setVisibility(View.VISIBLE);
            }else{
                mDeleteView.setVisibility(View.GONE);
            }

        } else {
            mDeleteView.setVisibility(View.GONE);
            mReportView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_action_share, R.id.tv_action_report, R.id.tv_action_delete,R.id.tv_action_dislike,R.id.tv_action_download,R.id.tv_action_cancel})
    void actionMenuClick(View view) {
        switch (view.getId()) {
            case R.id.tv_action_share:
                showShareDialog();
                break;
            case R.id.tv_action_report:
                showReportDialog();
                break;
            case R.id.tv_action_delete:
                // If no listener is set, a delete click does nothing but close the dialog.
                if (mOnCommentActionListener != null)
                    mOnCommentActionListener.actionClick(R.id.tv_action_delete);
                break;
        case R.id.tv_action_dislike:
        case R.id.tv_action_download:
            if(mOnCommentActionListener != null)
                mOnCommentActionListener.actionClick(view.getId());
            break;
        
        }
        // Every handled action, cancel included, closes the dialog afterwards.
        dismiss();
    }

    void showReportDialog() {
        // The report screen receives only the post id and is shown through the fragment manager
        // with state loss allowed.
        ReportVideoFragment.showAllowingStateLoss(mStaticPost.getId(), getFragmentManager());
    }

    void showShareDialog() {
        ShareUtils.thirdShare(getContext(), mStaticPost.getShareLink());
    }

    @Nullable
    private String getTitle() {
        return mStaticPost == null ? null : mStaticPost.getTitle();
    }


    public interface OnCommentActionListener {
        void actionClick(@IdRes int actionId);
    }

    public void setOnCommentActionListener(OnCommentActionListener commentActionListener) {
        mOnCommentActionListener = commentActionListener;
    }

    private void checkUser() {
        Member user = UserRepository.getGlobalCachedUser(getContext());
        boolean lgoin = UserRepository.isUserSignIn(getContext());

        // The user counts as the author only when a cached user exists, the user is signed in, the
        // post has an author and the two user ids are equal.
        if (user == null || !lgoin || mStaticPost.getAuthor() == null) {
            isAuthor = false;
        } else {
            isAuthor = user.getUserId().equals(mStaticPost.getAuthor().getUserId());
        }
    }
}
