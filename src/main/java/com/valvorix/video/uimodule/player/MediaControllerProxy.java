/*
 * Stands in as an Android MediaController, so it can be given wherever the platform expects one,
 * while forwarding each overridden controller call to an AppMediaController that does the work. It
 * also implements the video view's orientation listener and the gesture layout's listener and
 * relays those events to the same controller. Extra setters for episode, rate, full-screen and
 * lock controls reach features that exist only on AppMediaController. The base MediaController is
 * still constructed, but no overridden method calls super, so its own behavior is bypassed for
 * these calls.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.GestureDetectorLayout;

/**
 * {@link AppMediaController} Proxy class.
 * <p/>
 * <p>This class is a reflect of {@link MediaController}.<br/>
 * It dispatches generic methods of android MediaController to the relative one
 * in its real class.
 */
public class MediaControllerProxy extends MediaController implements AppVideoView.OnVideoConfigurationChangedListener, GestureDetectorLayout.OnGestureInterpretedListener {

    /**
     * The single delegate, set once in the constructor and never replaced.
     */
    private final AppMediaController mAppMediaController;

    public MediaControllerProxy(Context context, AppMediaController controller) {
        super(context);
        this.mAppMediaController = controller;
    }

    @Override
    public void onFinishInflate() {
        mAppMediaController.onFinishInflate();
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        // The player goes to AppMediaController only, so that class has to drive playback for the
        // control.
        mAppMediaController.setMediaPlayer(player);
    }

    @Override
    public void setAnchorView(View view) {
        mAppMediaController.setAnchorView(view);
    }

    @Override
    public void show() {
        mAppMediaController.show();
    }

    @Override
    public void show(int timeout) {
        mAppMediaController.show(timeout);
    }

    @Override
    public boolean isShowing() {
        return mAppMediaController.isShowing();
    }

    @Override
    public void hide() {
        mAppMediaController.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Whether a touch, trackball or key event counts as consumed is decided by the delegate's
        // return value.
        return mAppMediaController.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return mAppMediaController.onTrackballEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mAppMediaController.dispatchKeyEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        mAppMediaController.setEnabled(enabled);
    }

    @Override
    public void setPrevNextListeners(OnClickListener next, OnClickListener prev) {
        mAppMediaController.setPrevNextListeners(next, prev);
    }

    @Override
    public void onVideoOrientationChanged(int orientation) {
        // The listener method name differs from the delegate's; the orientation value is passed
        // unchanged.
        mAppMediaController.setVideoOrientation(orientation);
    }

    @Override
    public void onScrollHorizontally(float percent) {
        // Gestures are relayed as they come: horizontal scroll as a percent, vertical scroll as a
        // percent plus the leftPart flag.
        mAppMediaController.onScrollHorizontally(percent);
    }

    @Override
    public void onScrollVertically(boolean leftPart, float percent) {
        mAppMediaController.onScrollVertically(leftPart, percent);
    }

    @Override
    public void onCanceled() {
        mAppMediaController.onCanceled();
    }

    @Override
    public void forbind(boolean forbid) {
        mAppMediaController.onPlayOver();
    }

    /************************/
    /***** User-defined *****/
    /************************/

    public void setOnFullScreenListener(OnClickListener l) {
        // This setter and those below have no MediaController counterpart, so callers need a
        // MediaControllerProxy reference to use them.
        mAppMediaController.setOnFullScreenListener(l);
    }

    public void setControllerEventListener(AppMediaController.ControllerEventListener controllerEventListener) {
        mAppMediaController.setControllerEventListener(controllerEventListener);
    }

    public void setOnSelectEpisodeListener(View.OnClickListener onSelectEpisodeListener) {
        mAppMediaController.setOnSelectEpisodeListener(onSelectEpisodeListener);
    }

    public void setOnSelectRateListener(View.OnClickListener onSelectRateListener) {
        mAppMediaController.setOnSelectRateListener(onSelectRateListener);
    }

    public void setHideScreenLock(boolean hideScreenLock) {
        mAppMediaController.setHideScreenLock(hideScreenLock);
    }

    public void setHideEpisodeButton(boolean hide) {
        // Forwards to setHideEpisodesButton, whose name differs by the plural.
        mAppMediaController.setHideEpisodesButton(hide);
    }

    public void setHideRateButton(boolean hide) {
        mAppMediaController.setHideRateButton(hide);
    }

    public void setCurrentRate(String name) {
        mAppMediaController.setCurrentRate(name);
    }
}
