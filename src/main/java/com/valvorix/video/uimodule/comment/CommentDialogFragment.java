/*
 * Shows a small action dialog for one comment, identified by its list position. A caller registers
 * an OnItemClickListener and then calls showGeneric with the position and a flag. The flag chooses
 * between the reply, like and report actions and the delete action alone. The position and flag
 * are saved with the instance state and read back when the dialog is rebuilt. A tap passes the
 * position to the matching listener method and dismisses, unless the user is signed out, in which
 * case the sign-in page opens instead.
 */
package com.valvorix.video.uimodule.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.SignInActivity;

public class CommentDialogFragment extends DialogFragment {

    private Context mContext;
    /**
     * -1 means no position; clicks are forwarded only when it is zero or more.
     */
    private int mPosition = -1;

    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.tv_delete)
    TextView mDelete;

    /**
     * Not saved with the instance state, so after recreation it stays null until set again, and
     * taps then leave the dialog open.
     */
    private OnItemClickListener mOnClickListener;
    private boolean mGeneric;

    private static final String KEY_POSITION = "comment_dialog_position";
    private static final String KEY_GENERIC = "comment_dialog_generic";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, mPosition);
        outState.putBoolean(KEY_GENERIC, mGeneric);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        if (savedInstanceState != null) {
            // Restores the values showGeneric set; a missing key keeps position -1 and the current
            // flag.
            mPosition = savedInstanceState.getInt(KEY_POSITION, -1);
            mGeneric = savedInstanceState.getBoolean(KEY_GENERIC, mGeneric);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.widget_dialog_comment, null);

        builder.setView(contentView);
        // Binding has to come before hideDelete, which sets the visibility of the bound views.
        ButterKnife.bind(this, contentView);
        hideDelete(mGeneric);
        return builder.create();
    }

    @OnClick({R.id.tv_reply, R.id.tv_like, R.id.tv_report, R.id.tv_delete})
    public void onClick(View v) {
        // A signed-out user gets a toast and the sign-in page, and the dialog closes without
        // notifying the listener.
        if (!UserRepository.isUserSignIn(mContext)) {
            NoticeUtil.toastShort(mContext, R.string.message_login_first);
            SignInActivity.show(mContext);
            dismiss();
            return;
        }

        if (mOnClickListener != null && mPosition >= 0) {
            switch (v.getId()) {
                case R.id.tv_reply:
                    mOnClickListener.onRelyClick(mPosition);
                    break;
                case R.id.tv_like:
                    mOnClickListener.onLikeClick(mPosition);
                    break;
                case R.id.tv_report:
                    mOnClickListener.onReportClick(mPosition);
                    break;
                case R.id.tv_delete:
                    mOnClickListener.onDeleteClick(mPosition);
                default:
                    break;
            }
            // Reached only with a listener and a valid position.
            dismiss();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnItemClickListener {
        void onRelyClick(int position);

        void onLikeClick(int position);

        void onReportClick(int position);

        void onDeleteClick(int position);
    }

    public void showGeneric(FragmentManager manager, String tag,
                            int position, boolean generic) {
        // mGeneric is assigned after show(); the fragment transaction runs later, so
        // onCreateDialog still reads the new flag.
        mPosition = position;
        show(manager, tag);
        mGeneric = generic;
    }

    /**
     * For example, generic true shows reply, like and report and hides delete, while false shows
     * only delete.
     */
    private void hideDelete(boolean generic) {
        int actionsVisibility;
        if (generic) {
            actionsVisibility = View.VISIBLE;
        } else {
            actionsVisibility = View.GONE;
        }
        int deleteVisibility = !generic ? View.VISIBLE : View.GONE;
        mTvLike.setVisibility(actionsVisibility);
        mTvReply.setVisibility(actionsVisibility);
        mTvReport.setVisibility(actionsVisibility);

        mDelete.setVisibility(deleteVisibility);

    }
}
