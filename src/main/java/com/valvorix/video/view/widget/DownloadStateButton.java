package com.valvorix.video.view.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.valvorix.video.R;

/**
 * Button of a downloading row that shows the download's state: waiting, downloading, paused,
 * complete or error. The state is one word on the button and one drawable state
 * (state_download_waiting, ...) for the background to pick a look by. Setting a state true
 * replaces the previous one; setting it false clears it.
 */
public class DownloadStateButton extends AppCompatButton {

    private static final int STATE_NONE = 0;
    private static final int STATE_WAITING = 1;
    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETE = 4;
    private static final int STATE_ERROR = 5;

    private static final int[][] DRAWABLE_STATES = {
            {},
            {R.attr.state_download_waiting},
            {R.attr.state_download_downloading},
            {R.attr.state_download_paused},
            {R.attr.state_download_complete},
            {R.attr.state_download_error}
    };

    @StringRes
    private static final int[] LABELS = {
            0,
            R.string.text_download_state_waiting,
            R.string.text_download_state_downloading,
            R.string.text_download_state_paused,
            R.string.text_download_state_complete,
            R.string.text_download_state_error
    };

    private int mState = STATE_NONE;

    public DownloadStateButton(Context context) {
        this(context, null);
    }

    public DownloadStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public DownloadStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateWating(boolean waiting) {
        setState(STATE_WAITING, waiting);
    }

    public void setStateDownloading(boolean downloading) {
        setState(STATE_DOWNLOADING, downloading);
    }

    public void setStatePaused(boolean paused) {
        setState(STATE_PAUSED, paused);
    }

    public void setStateComplete(boolean complete) {
        setState(STATE_COMPLETE, complete);
    }

    public void setStateError(boolean error) {
        setState(STATE_ERROR, error);
    }

    private void setState(int state, boolean on) {
        if (on) {
            mState = state;
        } else if (mState == state) {
            mState = STATE_NONE;
        } else {
            return;
        }
        setText(mState == STATE_NONE ? "" : getContext().getString(LABELS[mState]));
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Called by the super constructor, before mState has its initial value assigned.
        int[] extra = DRAWABLE_STATES[mState];
        int[] state = super.onCreateDrawableState(extraSpace + extra.length);
        return mergeDrawableStates(state, extra);
    }
}
