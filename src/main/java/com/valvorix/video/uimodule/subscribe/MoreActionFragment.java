/*
 * Bottom dialog offering favorite, share and report actions for one video. show() packs the video
 * id and share link into arguments, onCreate reads them back, and setupDialog inflates and binds
 * the layout into the SizableDialog that onCreateDialog builds. Favorite goes to the parent
 * fragment, which onAttach casts to OnActionListener; share goes to ShareUtils and report opens
 * ReportVideoFragment; any of the three clicks then dismisses the dialog.
 */
package com.valvorix.video.uimodule.subscribe;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.uimodule.report.ReportVideoFragment;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.SizableDialog;

public class MoreActionFragment extends DialogFragment {

    /**
     * Tag under which show() adds the fragment to the manager.
     */
    public static final String TAG = "share_fragment";
    private static final String EXTRA_URL = "com.valvorix.video.URL";
    private static final String EXTRA_VIDEO_ID = "video_id";
    private String mShareLink;
    private String mVideoId;
    private OnActionListener mOnActionListener;
    private Context mContext;

    public static void show(FragmentManager manager,
                            @NonNull String videoId,
                            @NonNull String shareLink) {
        final MoreActionFragment fragment = new MoreActionFragment();
        final Bundle b = new Bundle();
        b.putString(EXTRA_VIDEO_ID, videoId);
        b.putString(EXTRA_URL, shareLink);
        fragment.setArguments(b);
        // commitAllowingStateLoss lets the dialog be added even after the host saved its state,
        // accepting that the transaction may be dropped on restore.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Casting a missing parent yields null, which onShareClicked checks; a parent that does
        // not implement OnActionListener throws ClassCastException here.
        mOnActionListener = (OnActionListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle b = getArguments();
        // Reads the values show() stored under the same keys.
        mShareLink = b.getString(EXTRA_URL);
        mVideoId = b.getString(EXTRA_VIDEO_ID);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final Context context = getContext();
        // Inflated without a parent since the dialog supplies the container; binding to this view
        // attaches the click handlers.
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_more_action, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bottom-styled dialog locked to portrait orientation.
        return new SizableDialog(getContext(),
                R.style.AppTheme_Dialog_Bottom,
                Configuration.ORIENTATION_PORTRAIT);
    }

    @OnClick({R.id.favorite, R.id.share, R.id.report})
    public void onShareClicked(View view) {
        switch (view.getId()) {
            case R.id.favorite:
                if (mOnActionListener != null) {
                    mOnActionListener.onFavorite(mVideoId);
                }
                break;
            case R.id.share:
                ShareUtils.thirdShare(mContext, mShareLink);
                break;
            case R.id.report:
                ReportVideoFragment.showAllowingStateLoss(mVideoId, getFragmentManager());
                break;
        }
        // Runs after every action, so the dialog never stays open after a choice.
        dismiss();
    }

    /**
     * Implemented by the parent fragment to receive the favorite action with the video id.
     */
    public interface OnActionListener {
        void onFavorite(String videoId);
    }
}
