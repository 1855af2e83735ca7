/*
 * Draws playback controls over a host view and drives a MediaPlayerControl. setMediaPlayer
 * supplies the player, setAnchorView places the layout, and show and hide toggle visibility with a
 * runnable that hides the controls again after a delay. While the controls are shown, a
 * self-reposting runnable refreshes the bar and time labels once a second, for as long as playback
 * runs and no seek-bar drag is active. The host's gesture callbacks build up a pending seek, or
 * set brightness and volume relative to the values at the start of the drag, and onCanceled
 * commits the seek and resets those start values. Locking hides the bottom bar and turns both
 * scroll methods into no-ops.
 */
package com.valvorix.video.uimodule.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The player controls that MediaControllerProxy hands a VideoView: play/pause, position bar and
 * times, episode and rate buttons, full screen, a rotation lock, and the gestures of the video
 * surface (horizontal drag seeks, vertical drag sets brightness on the left half and volume on
 * the right). It lays itself over the anchor view; the controls are built in code.
 */
public class AppMediaController extends FrameLayout {

    /**
     * What the controls report to the screen that hosts the player.
     */
    public interface ControllerEventListener {
        void onShow();

        void onHide();

        void onPause();

        void onPlay();

        void onLock(boolean locked);

        void onSeekProgress();
    }

    /**
     * DEFAULT_TIMEOUT is the number of ms before auto-hide. The bar has 1000 steps, so each step
     * is 0.1% of the duration.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int SEEK_BAR_MAX = 1000;

    /**
     * This is null until setMediaPlayer runs, and every method that touches the player checks for
     * that first.
     */
    private MediaController.MediaPlayerControl mPlayer;
    private ControllerEventListener mControllerEventListener;

    private final LinearLayout mBottomBar;
    private final ImageButton mPauseButton;
    private final TextView mCurrentTime;
    private final SeekBar mSeekBar;
    private final TextView mEndTime;
    private final TextView mEpisodeButton;
    private final TextView mRateButton;
    private final ImageButton mFullScreenButton;
    private final ImageButton mPrevButton;
    private final ImageButton mNextButton;
    private final ImageButton mLockButton;
    private final TextView mGestureInfo;

    private boolean mShowing;
    /**
     * mDragging is true while the seek-bar thumb is held; it makes updateProgress and the progress
     * loop stand down so they do not pull the thumb back.
     */
    private boolean mDragging;
    private boolean mLocked;
    /**
     * These flags only take effect through updateProgress's sibling updateButtonsVisibility, which
     * combines them each time one changes.
     */
    private boolean mHideScreenLock;
    private boolean mHideEpisodes;
    private boolean mHideRate;
    private boolean mLandscape;

    /**
     * Where a horizontal drag would seek to; -1 while no drag is going on.
     */
    private long mPendingSeekMs = -1;
    /**
     * A value of -1 means no start value has been captured for the current drag. The first
     * vertical move records it, so each later move applies the total drag percent to that fixed
     * start instead of compounding on the last value.
     */
    private float mStartBrightness = -1;
    private int mStartVolume = -1;

    /**
     * show posts this with its timeout and removes any earlier copy first, so every show restarts
     * the countdown.
     */
    private final Runnable mFadeOut = this::hide;

    /**
     * The loop stops reposting itself once the controls are hidden, a drag is active, no player is
     * set or playback is paused; show posts it again.
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mShowing && !mDragging && mPlayer != null && mPlayer.isPlaying()) {
                updateProgress();
                postDelayed(this, 1000);
            }
        }
    };

    public AppMediaController(Context context) {
        super(context);
        // 8 dp is converted to pixels for the current screen density.
        int padding = dp(8);

        mGestureInfo = new TextView(context);
        mGestureInfo.setTextColor(Color.WHITE);
        mGestureInfo.setBackgroundColor(0x99000000);
        mGestureInfo.setPadding(padding * 2, padding, padding * 2, padding);
        mGestureInfo.setVisibility(GONE);
        addView(mGestureInfo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        mLockButton = new ImageButton(context);
        mLockButton.setImageResource(android.R.drawable.ic_lock_idle_lock);
        mLockButton.setBackgroundColor(Color.TRANSPARENT);
        mLockButton.setOnClickListener(v -> setLocked(!mLocked));
        addView(mLockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x99000000);
        mBottomBar.setPadding(padding, 0, padding, 0);

        // The previous and next buttons stay hidden until setPrevNextListeners gives them a
        // non-null listener.
        mPrevButton = imageButton(context, android.R.drawable.ic_media_previous);
        mPrevButton.setVisibility(GONE);
        mPauseButton = imageButton(context, android.R.drawable.ic_media_pause);
        mPauseButton.setOnClickListener(v -> {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
        });
        mNextButton = imageButton(context, android.R.drawable.ic_media_next);
        mNextButton.setVisibility(GONE);
        mCurrentTime = timeText(context);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(SEEK_BAR_MAX);
        mSeekBar.setOnSeekBarChangeListener(mSeekListener);
        mEndTime = timeText(context);
        mEpisodeButton = textButton(context, "EP");
        mRateButton = textButton(context, "");
        mFullScreenButton = imageButton(context, android.R.drawable.ic_menu_crop);

        mBottomBar.addView(mPrevButton);
        mBottomBar.addView(mPauseButton);
        mBottomBar.addView(mNextButton);
        mBottomBar.addView(mCurrentTime);
        // Width 0 with weight 1 lets the seek bar take all the width left over by the other
        // controls.
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBottomBar.addView(mEndTime);
        mBottomBar.addView(mEpisodeButton);
        mBottomBar.addView(mRateButton);
        mBottomBar.addView(mFullScreenButton);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        // The controller starts hidden, which matches mShowing starting as false.
        setVisibility(GONE);
        // Applies the default flags: the episode button becomes visible, the rate button stays
        // hidden while its text is empty, and the lock stays hidden until landscape is reported.
        updateButtonsVisibility();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private ImageButton imageButton(Context context, int drawable) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(drawable);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private TextView timeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(dp(4), 0, dp(4), 0);
        // formatTime(0) gives "00:00" as the starting label.
        text.setText(formatTime(0));
        return text;
    }

    private TextView textButton(Context context, String label) {
        TextView text = timeText(context);
        text.setText(label);
        text.setPadding(dp(8), dp(8), dp(8), dp(8));
        text.setVisibility(GONE);
        return text;
    }

    /**
     * Nothing to inflate: the controls are built in the constructor. Kept because the proxy hands
     * its own inflate callback on.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
        // The pause icon is synced at once, so it reflects whether the new player is already
        // playing.
        updatePausePlay();
    }

    /**
     * Lays the controls over the anchor when it is a ViewGroup, else over the anchor's parent.
     */
    public void setAnchorView(View view) {
        // For example, a VideoView anchor is not a ViewGroup, so the controls go into its parent
        // instead.
        ViewGroup container = view instanceof ViewGroup ? (ViewGroup) view
                : (view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null);
        // A null anchor, a parentless non-group anchor, or an already attached controller all
        // leave things as they are.
        if (container == null || getParent() == container) {
            return;
        }
        // The controller is detached from its old parent first, because Android rejects adding a
        // view that still has a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * @param timeout hides again after this many ms; 0 keeps the controls up
     */
    public void show(int timeout) {
        // onShow fires only on the change from hidden to shown, not on every repeated show call.
        if (!mShowing) {
            mShowing = true;
            setVisibility(VISIBLE);
            if (mControllerEventListener != null) {
                mControllerEventListener.onShow();
            }
        }
        updateProgress();
        updatePausePlay();
        updateButtonsVisibility();
        // The old callback is removed before posting, so there is never more than one progress
        // loop.
        removeCallbacks(mShowProgress);
        post(mShowProgress);
        removeCallbacks(mFadeOut);
        // A timeout of 0 leaves the controls up until hide is called or show runs again with a
        // positive timeout.
        if (timeout > 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        // Returning early keeps onHide from firing twice for the same hide.
        if (!mShowing) {
            return;
        }
        mShowing = false;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
        setVisibility(GONE);
        if (mControllerEventListener != null) {
            mControllerEventListener.onHide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch-down toggles the controls.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mShowing) {
                hide();
            } else {
                show(DEFAULT_TIMEOUT);
            }
        }
        // Every event is consumed, so the whole touch sequence keeps coming to this view.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // The controls are reshown, but false leaves the trackball event unconsumed.
        show(DEFAULT_TIMEOUT);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // down is true only for the first ACTION_DOWN; key repeats and key-up events do not toggle
        // playback.
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (down) {
                doPauseResume();
                show(DEFAULT_TIMEOUT);
            }
            // The key-up is consumed too, so no other handler reacts to a half of the press.
            return true;
        }
        // Back is only taken while the controls are showing; otherwise it falls through to the
        // default dispatch.
        if (keyCode == KeyEvent.KEYCODE_BACK && mShowing && down) {
            hide();
            return true;
        }
        // Any other key reshows the controls and is then dispatched as usual.
        show(DEFAULT_TIMEOUT);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the playback controls follow enabled; the lock, episode, rate and full-screen
        // buttons keep their own state.
        mPauseButton.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
        mPrevButton.setEnabled(enabled);
        mNextButton.setEnabled(enabled);
    }

    /**
     * A null listener hides its button.
     */
    public void setPrevNextListeners(OnClickListener next, OnClickListener prev) {
        // Note that the parameter order is next first, then prev.
        mNextButton.setOnClickListener(next);
        mNextButton.setVisibility(next == null ? GONE : VISIBLE);
        mPrevButton.setOnClickListener(prev);
        mPrevButton.setVisibility(prev == null ? GONE : VISIBLE);
    }

    /**
     * @param orientation a Configuration.ORIENTATION_* value; the lock is offered in landscape only
     */
    public void setVideoOrientation(int orientation) {
        mLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateButtonsVisibility();
    }

    /**
     * A horizontal drag over the video; percent is the share of the width dragged, negative
     * backwards. The seek happens when the drag ends (onCanceled).
     */
    public void onScrollHorizontally(float percent) {
        // A duration of 0 or less means the length is unknown, so seeking is ignored.
        if (mLocked || mPlayer == null || mPlayer.getDuration() <= 0) {
            return;
        }
        long duration = mPlayer.getDuration();
        // For example, at position 60000 with duration 600000, percent 0.25 gives 210000, while
        // percent -0.2 gives -60000, which is clamped to 0.
        long target = (long) (mPlayer.getCurrentPosition() + percent * duration);
        mPendingSeekMs = Math.max(0, Math.min(target, duration));
        showGestureInfo((percent >= 0 ? "» " : "« ") + formatTime(mPendingSeekMs) + " / " + formatTime(duration));
    }

    /**
     * A vertical drag over the video; percent is the share of the height dragged, positive
     * upwards. The left half sets the window brightness, the right half the music volume.
     */
    public void onScrollVertically(boolean leftPart, float percent) {
        if (mLocked) {
            return;
        }
        if (leftPart) {
            if (!(getContext() instanceof Activity)) {
                return;
            }
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            // A negative screenBrightness means the window follows the system setting, so the drag
            // starts from the middle, 0.5.
            if (mStartBrightness < 0) {
                mStartBrightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            }
            // The floor of 0.01 keeps the screen from going fully dark. For example, a start of
            // 0.5 with percent 0.3 gives 0.8, shown as 80%.
            float brightness = Math.max(0.01f, Math.min(1f, mStartBrightness + percent));
            lp.screenBrightness = brightness;
            ((Activity) getContext()).getWindow().setAttributes(lp);
            showGestureInfo(String.format(Locale.US, "☀ %.0f%%", brightness * 100));
        } else {
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audio == null) {
                return;
            }
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (mStartVolume < 0) {
                mStartVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            // For example, with max 15, start 5 and percent 0.4, the round of 6 gives volume 11,
            // shown as 11*100/15 = 73%.
            int volume = Math.max(0, Math.min(max, mStartVolume + Math.round(percent * max)));
            // A flags value of 0 changes the volume without showing the system volume UI.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            // The max > 0 check avoids dividing by zero on a stream that reports no volume steps.
            showGestureInfo(String.format(Locale.US, "♪ %d%%", max > 0 ? volume * 100 / max : 0));
        }
    }

    /**
     * The drag ended: a pending seek is carried out and the gesture feedback goes away.
     */
    public void onCanceled() {
        // Only a horizontal drag sets a pending target, so the end of a vertical drag seeks
        // nothing.
        if (mPendingSeekMs >= 0 && mPlayer != null) {
            // The target was clamped to an int duration, so the cast cannot change its value.
            mPlayer.seekTo((int) mPendingSeekMs);
            if (mControllerEventListener != null) {
                mControllerEventListener.onSeekProgress();
            }
            updateProgress();
        }
        // All start values are reset, so the next drag captures fresh ones.
        mPendingSeekMs = -1;
        mStartBrightness = -1;
        mStartVolume = -1;
        mGestureInfo.setVisibility(GONE);
    }

    /**
     * Playback reached the end: the controls stay up with the play button.
     */
    public void onPlayOver() {
        // show(0) keeps the controls up with no auto-hide.
        show(0);
        // The icon is set after show, because show's updatePausePlay would otherwise pick the icon
        // from isPlaying.
        mPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void setOnFullScreenListener(OnClickListener l) {
        mFullScreenButton.setOnClickListener(l);
    }

    public void setControllerEventListener(ControllerEventListener controllerEventListener) {
        mControllerEventListener = controllerEventListener;
    }

    public void setOnSelectEpisodeListener(OnClickListener onSelectEpisodeListener) {
        mEpisodeButton.setOnClickListener(onSelectEpisodeListener);
    }

    public void setOnSelectRateListener(OnClickListener onSelectRateListener) {
        mRateButton.setOnClickListener(onSelectRateListener);
    }

    public void setHideScreenLock(boolean hideScreenLock) {
        mHideScreenLock = hideScreenLock;
        updateButtonsVisibility();
    }

    public void setHideEpisodesButton(boolean hide) {
        mHideEpisodes = hide;
        updateButtonsVisibility();
    }

    public void setHideRateButton(boolean hide) {
        mHideRate = hide;
        updateButtonsVisibility();
    }

    /**
     * The name of the rate playing now, shown on the rate button.
     */
    public void setCurrentRate(String name) {
        // Null or empty becomes "", which makes updateButtonsVisibility hide the rate button.
        mRateButton.setText(TextUtils.isEmpty(name) ? "" : name);
        updateButtonsVisibility();
    }

    private void setLocked(boolean locked) {
        mLocked = locked;
        mLockButton.setImageResource(locked ? android.R.drawable.ic_lock_lock
                : android.R.drawable.ic_lock_idle_lock);
        // Only the bottom bar goes away; the lock button stays so the user can unlock.
        mBottomBar.setVisibility(locked ? GONE : VISIBLE);
        if (mControllerEventListener != null) {
            mControllerEventListener.onLock(locked);
        }
        show(DEFAULT_TIMEOUT);
    }

    private void updateButtonsVisibility() {
        // The lock is offered only in landscape, and only when the host has not hidden it.
        mLockButton.setVisibility(!mHideScreenLock && mLandscape ? VISIBLE : GONE);
        mEpisodeButton.setVisibility(mHideEpisodes ? GONE : VISIBLE);
        mRateButton.setVisibility(mHideRate || TextUtils.isEmpty(mRateButton.getText()) ? GONE : VISIBLE);
        // The bottom bar is re-evaluated here too, so the lock state survives any flag update.
        mBottomBar.setVisibility(mLocked ? GONE : VISIBLE);
    }

    private void showGestureInfo(String text) {
        mGestureInfo.setText(text);
        mGestureInfo.setVisibility(VISIBLE);
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            if (mControllerEventListener != null) {
                mControllerEventListener.onPause();
            }
        } else {
            mPlayer.start();
            if (mControllerEventListener != null) {
                mControllerEventListener.onPlay();
            }
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        // Updating is skipped during a drag so the user's thumb position is not overwritten.
        if (mPlayer == null || mDragging) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // For example, position 90000 with duration 600000 gives 150. The long cast keeps
            // 1000*position from overflowing an int once position passes 2147483 ms.
            mSeekBar.setProgress((int) (SEEK_BAR_MAX * (long) position / duration));
        }
        // The buffer percent, 0 to 100, is scaled to the bar; for example 45 becomes 450.
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * SEEK_BAR_MAX / 100);
        mCurrentTime.setText(formatTime(position));
        // A negative (unknown) duration is shown as 00:00.
        mEndTime.setText(formatTime(Math.max(duration, 0)));
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // show(0) stops the auto-hide for the length of the drag.
            show(0);
            mDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Calls to setProgress from updateProgress arrive with fromUser false and are ignored
            // here.
            if (!fromUser || mPlayer == null) {
                return;
            }
            // Seeking happens on every move of the thumb; for example, progress 500 on a 600000 ms
            // video seeks to 300000.
            long newPosition = (long) mPlayer.getDuration() * progress / SEEK_BAR_MAX;
            mPlayer.seekTo((int) newPosition);
            mCurrentTime.setText(formatTime(newPosition));
            if (mControllerEventListener != null) {
                mControllerEventListener.onSeekProgress();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            updateProgress();
            updatePausePlay();
            // show reposts the progress loop, which stopped while mDragging was true, and restarts
            // the auto-hide.
            show(DEFAULT_TIMEOUT);
        }
    };

    private static String formatTime(long ms) {
        // This delegates to MediaFastPlayIndicator so both views format times the same way.
        return MediaFastPlayIndicator.formatTime(ms);
    }
}
