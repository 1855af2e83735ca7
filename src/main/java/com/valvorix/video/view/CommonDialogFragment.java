package com.valvorix.video.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.valvorix.video.R;

/**
 * Yes/no prompt with a message. The answer goes to the parent fragment or the activity, which
 * implement OnReactListener; the show type tells the listener which prompt answered.
 */
public class CommonDialogFragment extends AbstractCustomDialog {

    public static final String TAG = "common_dialog_fragment";

    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_SHOW_TYPE = "show_type";

    public interface OnReactListener extends NoticeDialogListener {
    }

    public static void showAllowingStateLoss(FragmentManager fm, String message) {
        showAllowingStateLoss(fm, message, 0);
    }

    /**
     * Adds the prompt even after the host saved its state; such a prompt is not restored.
     */
    public static void showAllowingStateLoss(FragmentManager fm, String message, int showType) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        args.putInt(EXTRA_SHOW_TYPE, showType);
        fragment.setArguments(args);
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public int getShowType() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(EXTRA_SHOW_TYPE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage(args == null ? null : args.getString(EXTRA_MESSAGE))
                .setPositiveButton(R.string.ok, (dialog, which) -> notifyPositiveClick())
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> notifyNegativeClick())
                .create();
    }
}
