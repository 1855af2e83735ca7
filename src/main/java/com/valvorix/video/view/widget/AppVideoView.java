/*
 * Wraps the platform video view so callers can ask whether playback is paused and pass video
 * orientation changes to one controller. setAppMediaController stores a single proxy in two
 * fields, as listener and as media controller, so pause can hide it and notifyVideoOrientation can
 * reach it. It must therefore be called before either of those. The overridden start, pause and
 * stopPlayback first delegate to the superclass, then record a local state.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.valvorix.video.uimodule.player.MediaControllerProxy;

public class AppVideoView extends VideoView {

    private final Context mContext;

    public interface OnVideoConfigurationChangedListener {
        void onVideoOrientationChanged(int orientation);
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Set only in start, pause and stopPlayback, and idle until one of them runs.
     */
    private int mCurrentState = STATE_IDLE;

    private OnVideoConfigurationChangedListener mListener;

    private MediaController mMediaController;

    public AppVideoView(Context context) {
        this(context, null);
    }

    public AppVideoView(Context context, AttributeSet attrs) {
        // Both the superclass and the field get the application context instead of the context
        // passed in.
        super(context.getApplicationContext(), attrs);
        mContext = context.getApplicationContext();
    }

    public void setAppMediaController(MediaControllerProxy controller) {
        // The same proxy fills both roles, so its type must implement the listener interface and
        // extend MediaController.
        mListener = controller;
        mMediaController = controller;
        setMediaController(controller);
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        mCurrentState = STATE_IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void start() {
        super.start();
        mCurrentState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        super.pause();
        mCurrentState = STATE_PAUSED;
        mMediaController.hide();
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
    }

    public void notifyVideoOrientation(int orientation) {
        mListener.onVideoOrientationChanged(orientation);
    }
}
