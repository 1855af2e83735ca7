/*
 * Shows a bottom-anchored dialog offering camera, gallery or cancel, and reports the choice to the
 * parent fragment as an int code. showAllowingStateLoss adds it by tag. onAttach captures the
 * parent as listener, and setupDialog inflates and binds the layout. onClick maps the tapped view
 * to a code, notifies the listener, then dismisses the dialog.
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

public class PickImageFragment extends DialogFragment {
    public static final String TAG = "choose_photo_fragment";
    public static final int PICK_PICTURE_FROM_GALLERY = 1;
    public static final int CAPTURE_FROM_CAMERA = 2;

    private OnSelectListener mListener;

    public PickImageFragment() {
    }

    /**
     * commitAllowingStateLoss lets this run even after the host has saved its state, at the cost
     * that the add may be lost when that state is restored.
     */
    public static void showAllowingStateLoss(FragmentManager fragmentManager) {
        PickImageFragment fragment = new PickImageFragment();
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnSelectListener or this cast throws. With no parent
        // fragment the listener is null and every choice is dropped.
        mListener = (OnSelectListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_choose_photo, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        // The transparent window background lets the inflated layout's own shape show, and BOTTOM
        // gravity pins the dialog to the lower edge of the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.take_photo, R.id.choose_photo, R.id.cancel})
    public void onClick(View v) {
        // Cancel leaves this at -1, so the listener hears -1 when the dialog is closed by that
        // button.
        int selection = -1;

        switch (v.getId()) {
            case R.id.choose_photo:
                selection = PICK_PICTURE_FROM_GALLERY;
                break;
            case R.id.take_photo:
                selection = CAPTURE_FROM_CAMERA;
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
