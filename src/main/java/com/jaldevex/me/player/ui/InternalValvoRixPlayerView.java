package com.jaldevex.me.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlaybackControlView;

/**
 * The video surface of a WMUniformPlayerView: a TextureView sized to the video's aspect ratio and
 * centred, a black shutter over it until the first frame is drawn, and the playback controls
 * (ValvoRixPlaybackControlView) on top. A tap shows or hides the controls. The player is an
 * ExoPlayer that can move between views; the view follows whichever player is set last.
 */
public class InternalValvoRixPlayerView extends FrameLayout {

    private final TextureView mTextureView;
    private final View mShutterView;
    private final ValvoRixPlaybackControlView mController;
    private final ComponentListener mComponentListener = new ComponentListener();

    private SimpleExoPlayer mPlayer;
    private SimpleExoPlayer.VideoListener mVideoListener;
    private float mVideoAspectRatio;
    private boolean mCustomTouch;

    public InternalValvoRixPlayerView(Context context) {
        this(context, null);
    }

    public InternalValvoRixPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalValvoRixPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mShutterView = new View(context);
        mShutterView.setBackgroundColor(Color.BLACK);
        addView(mShutterView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        mController = new ValvoRixPlaybackControlView(context, attrs);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Draws this player here; the previous player loses its listeners and surface. Null leaves
     * the view black. Setting the same player again hands it the surface again, for a surface
     * that became available after the player was set.
     */
    public void setPlayer(SimpleExoPlayer player) {
        if (mPlayer == player) {
            if (player != null) {
                player.setVideoTextureView(mTextureView);
            }
            return;
        }
        if (mPlayer != null) {
            mPlayer.setVideoListener(null);
            mPlayer.setVideoSurface(null);
        }
        mPlayer = player;
        mShutterView.setVisibility(VISIBLE);
        if (player != null) {
            player.setVideoTextureView(mTextureView);
            player.setVideoListener(mComponentListener);
        } else {
            hideController();
        }
        mController.setPlayer(player);
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * Also told of the video's size and of its first drawn frame.
     */
    public void setVideoListener(SimpleExoPlayer.VideoListener listener) {
        mVideoListener = listener;
    }

    public ValvoRixPlaybackControlView getController() {
        return mController;
    }

    public View getVideoSurfaceView() {
        return mTextureView;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        mController.setShowTimeoutMs(controllerShowTimeoutMs);
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        mController.setVisibilityListener(listener);
    }

    public void showController() {
        if (mPlayer != null) {
            mController.show();
        }
    }

    public void hideController() {
        mController.hide();
    }

    /**
     * With the flag set, touches are ordinary clicks for the view's own click listener instead of
     * showing or hiding the controls.
     */
    public void setCustomTouchFlag(boolean customTouch) {
        mCustomTouch = customTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCustomTouch) {
            return super.onTouchEvent(ev);
        }
        if (mPlayer == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (mController.isVisible()) {
            mController.hide();
        } else {
            mController.show();
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::fitVideoSurface);
    }

    /**
     * Gives the surface the largest size of the video's aspect ratio that fits in this view.
     */
    private void fitVideoSurface() {
        int width = getWidth();
        int height = getHeight();
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        int newWidth = LayoutParams.MATCH_PARENT;
        int newHeight = LayoutParams.MATCH_PARENT;
        if (mVideoAspectRatio > 0 && width > 0 && height > 0) {
            if ((float) width / height > mVideoAspectRatio) {
                newWidth = Math.round(height * mVideoAspectRatio);
                newHeight = height;
            } else {
                newWidth = width;
                newHeight = Math.round(width / mVideoAspectRatio);
            }
        }
        if (lp.width != newWidth || lp.height != newHeight) {
            lp.width = newWidth;
            lp.height = newHeight;
            mTextureView.setLayoutParams(lp);
        }
    }

    private final class ComponentListener implements SimpleExoPlayer.VideoListener {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                       float pixelWidthHeightRatio) {
            mVideoAspectRatio = height == 0 ? 0 : width * pixelWidthHeightRatio / height;
            fitVideoSurface();
            if (mVideoListener != null) {
                mVideoListener.onVideoSizeChanged(width, height, unappliedRotationDegrees,
                        pixelWidthHeightRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            mShutterView.setVisibility(GONE);
            if (mVideoListener != null) {
                mVideoListener.onRenderedFirstFrame();
            }
        }
    }
}
