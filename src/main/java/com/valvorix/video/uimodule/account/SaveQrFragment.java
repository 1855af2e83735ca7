/*
 * Bottom dialog with a save-QR action and a cancel button, reporting the tap as an int code to
 * whichever host implements OnSelectListener. It is added by tag without a back-stack entry and
 * binds its layout in setupDialog. It dismisses itself after every click.
 */
package com.valvorix.video.uimodule.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;

public class SaveQrFragment extends DialogFragment {
    public static final String TAG = "choose_photo_fragment";
    public static final int ACTION_SAVE_QR = 2;

    private OnSelectListener mListener;

    public SaveQrFragment() {
    }

    public static void showAllowingStateLoss(FragmentManager fragmentManager) {
        SaveQrFragment fragment = new SaveQrFragment();
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is preferred. When there is none, the hosting activity is used, and
        // whichever is chosen must implement OnSelectListener or the cast throws
        // ClassCastException.
        mListener = (OnSelectListener) getParentFragment();
        if (mListener == null) {
            mListener = (OnSelectListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_save_qr, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getDialog() returns the same dialog passed into setupDialog, so this sets gravity on the
        // window just styled.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_saveqr, R.id.cancel})
    public void onClick(View v) {
        // Cancel leaves this at -1, which ShareActivity ignores because its switch matches only
        // ACTION_SAVE_QR.
        int selection = -1;

        switch (v.getId()) {
            case R.id.tv_saveqr:
                selection = ACTION_SAVE_QR;
                break;
        }

        if (mListener != null) {
            mListener.onSelectWhich(selection);
        }

        dismiss();
    }

    public interface OnSelectListener {
        void onSelectWhich(int index);
    }
}
