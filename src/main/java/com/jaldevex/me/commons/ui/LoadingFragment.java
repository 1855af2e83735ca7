/*
 * Shows a modal loading dialog with a progress spinner beside a line of accent-coloured text.
 * newInstance stores the message in the arguments, onAttach keeps the host context, and onCreate
 * reads the message back, falling back to a syncing prompt. onCreateDialog supplies the themed
 * dialog, and setupDialog fills it with a layout built in code. onAttach must come before
 * onCreate, because the fallback string is looked up through the saved context.
 */
package com.jaldevex.me.commons.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldevex.me.commons.R;
import com.jaldevex.me.commons.util.CompatUtil;

public class LoadingFragment extends DialogFragment {
    public static final String TAG = "loading_fragment";

    private static final String DESCRIPTION = "description";

    private Context mContext;
    private String mMessage;

    /**
     * Keeping the message in the arguments bundle lets it survive the system recreating the
     * fragment.
     */
    public static LoadingFragment newInstance(String message) {
        LoadingFragment f = new LoadingFragment();
        Bundle b = new Bundle();
        b.putString(DESCRIPTION, message);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // The default also covers a null message, so newInstance(null) shows the syncing
            // prompt; with no arguments at all mMessage stays null and the text is blank.
            mMessage = b.getString(DESCRIPTION,
                    mContext.getString(R.string.message_prompting_syncing));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), R.style.Theme_ValvoRix_Dialog);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        LinearLayout layout = new LinearLayout(getContext());
        ProgressBar pb = new ProgressBar(getContext());
        TextView tv = new TextView(getContext());
        tv.setTextColor(CompatUtil.getColor(getContext(), R.color.colorAccent));
        tv.setText(mMessage);
        layout.addView(pb);
        layout.addView(tv);
        layout.setGravity(Gravity.CENTER);
        dialog.setContentView(layout);
    }
}
