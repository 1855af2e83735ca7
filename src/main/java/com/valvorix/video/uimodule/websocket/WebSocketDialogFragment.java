/*
 * Shows a small centered dialog using the view_popu layout, with no title bar and a transparent
 * window background. Touching outside dismisses it. Views in that layout are bound to this
 * fragment with ButterKnife.
 */
package com.valvorix.video.uimodule.websocket;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseDialogFragment;

public class WebSocketDialogFragment extends BaseDialogFragment {

    private static final String TAG = WebSocketDialogFragment.class.getSimpleName();
    private View mView;

    public static void show(FragmentManager fragmentManager) {
        WebSocketDialogFragment newFragment = new WebSocketDialogFragment();
        // Each call creates a new instance under the same tag, so repeated calls can show several
        // dialogs.
        newFragment.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.ValvoRixBaseDialogStyle);
        // Window features have to be requested before content is set, which is why this comes
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflating with a null parent drops the root's layout params, so the size is set on the
        // window below instead.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_popu, null);
        ButterKnife.bind(this, mView);
        dialog.setContentView(mView);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the layout's own drawing show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        return dialog;
    }
}
