package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;

import java.util.Locale;

/**
 * The seek indicator shown while a horizontal drag moves the play position: the target time, the
 * duration, a forward/backward sign and a bar. Like MediaVolumeIndicator its children are
 * inflated and bound in onFinishInflate, so it is meant to be inflated from XML.
 */
public class MediaFastPlayIndicator extends LinearLayout {

    @BindView(R.id.new_progress)
    TextView mNewProgress;

    @BindView(R.id.fast)
    ImageView mFast;

    @BindView(R.id.max_progress)
    TextView mMaxProgress;

    @BindView(R.id.progress_horizontal)
    ProgressBar mPlayProgress;

    public MediaFastPlayIndicator(Context context) {
        this(context, null);
    }

    public MediaFastPlayIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaFastPlayIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.widget_media_fast_play_indicator, this, true);
        ButterKnife.bind(this);
    }

    /**
     * @param newPositionMs where playback will continue, clamped to 0..durationMs
     * @param forward       true for a drag forward, false for backward
     */
    public void changeProgress(long newPositionMs, long durationMs, boolean forward) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        long position = Math.max(0, Math.min(newPositionMs, durationMs));
        mNewProgress.setText(formatTime(position));
        mMaxProgress.setText(formatTime(durationMs));
        mFast.setImageResource(forward ? android.R.drawable.ic_media_ff : android.R.drawable.ic_media_rew);
        mPlayProgress.setProgress(durationMs > 0 ? (int) (mPlayProgress.getMax() * position / durationMs) : 0);
    }

    public void dismiss() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 75000 ms gives "01:15", 3725000 ms gives "1:02:05".
     */
    static String formatTime(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
