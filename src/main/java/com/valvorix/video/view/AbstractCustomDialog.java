package com.valvorix.video.view;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * Dialog with a positive and a negative answer, reported to its parent fragment when that one
 * listens, else to the activity when that one listens.
 */
public abstract class AbstractCustomDialog extends DialogFragment {

    /**
     * Receives the answer of the dialog, with the dialog itself.
     */
    public interface NoticeDialogListener {

        void onDialogPositiveClick(DialogFragment dialog);

        void onDialogNegativeClick(DialogFragment dialog);
    }

    private NoticeDialogListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof NoticeDialogListener) {
            mListener = (NoticeDialogListener) parent;
        } else if (context instanceof NoticeDialogListener) {
            mListener = (NoticeDialogListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    protected void notifyPositiveClick() {
        if (mListener != null) {
            mListener.onDialogPositiveClick(this);
        }
    }

    protected void notifyNegativeClick() {
        if (mListener != null) {
            mListener.onDialogNegativeClick(this);
        }
    }
}
