package com.valvorix.video.framework;

import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments; keeps the context it was attached to for subclasses.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
