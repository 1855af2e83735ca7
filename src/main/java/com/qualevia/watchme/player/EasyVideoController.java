/*
 * A RelativeLayout overlay of playback controls that drives an EasyVideoPlayer given through
 * setPlayer and reports user actions to an EasyVideoCallback. Clicks and seek-bar drags go to the
 * player and the callback. While playback runs, a Handler reposts a runnable every 100 ms that
 * copies position and duration into the seek bar and labels and forwards them to the progress
 * callback. show and hide fade the frame, and when auto fullscreen is on they switch system UI
 * flags as each fade ends. Orientation decides which of the fullscreen, rate and episodes buttons
 * appear. setPlayer must come before start, onPrepared or any click, since those use the player
 * directly.
 */
package com.qualevia.watchme.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.CheckResult;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbevel.watchmee.android.player.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import timber.log.Timber;

public class EasyVideoController extends RelativeLayout
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Delay in milliseconds between refreshes posted by mUpdateCounters, so there are ten
     * refreshes a second.
     */
    private static final int UPDATE_INTERVAL = 100;

    /**
     * Set by setEpisodeBtnVisibility. The episodes button shows only when this is true and the
     * device reports landscape.
     */
    private boolean mEpisodesBtnVisible;
    private CharSequence mCustomLabelText;
    private CharSequence mRetryText;
    private CharSequence mSubmitText;
    private CharSequence mBottomLabelText;

    private Drawable mRestartDrawable;
    private Drawable mPlayDrawable;
    private Drawable mPauseDrawable;
    private Drawable mNextDrawable;

    /**
     * When true, play, restart, next and onPrepared fade the controls out, unless controls are
     * disabled.
     */
    private boolean mHideControlsOnPlay = true;

    /**
     * Recorded when a seek-bar drag begins, so onStopTrackingTouch resumes only when playback was
     * running before the drag.
     */
    private boolean mWasPlaying;
    /**
     * While true, show, hide and toggleControls do nothing and isControlsShown reports false.
     */
    private boolean mControlsDisabled;
    /**
     * Gates all of setFullscreen. While false, this class never changes system UI or window flags.
     */
    private boolean mAutoFullscreen = false;

    /**
     * Nulled on detach. start recreates it, and mUpdateCounters stops rescheduling itself once it
     * is null.
     */
    private Handler mHandler; // used for UI thread
    private EasyVideoPlayer mPlayer;
    private EasyVideoProgressCallback mProgressCallback;

    private EasyVideoCallback mCallback;

    /**
     * The list feeds RatesDialog. The current rate supplies the URI for the retry and submit
     * callbacks and the rate button text in landscape.
     */
    private List<MediaRate> mAvailableRates;
    private MediaRate mCurrentMediaRate;

    /**
     * Because the layout is inflated with attachToRoot true, inflate returns the root it was
     * given, so this field is the controller itself and fading it fades the whole view.
     */
    private View mControlsFrame;

    private SeekBar mSeeker;
    private TextView mLabelPosition;
    private TextView mLabelDuration;
    private ImageButton mBtnRestart;
    private final ImageButton mBtnNext;
    private TextView mBtnRetry;
    private ImageButton mBtnPlayPause;
    private TextView mBtnRate;
    private TextView mEpisodesBtn;
    private TextView mLabelBottom;
    private View mFullScreenBtn;
    private final View mProgressBar;

    private Toolbar mPlayerToolbar;
    private Toolbar.OnMenuItemClickListener mPlayerToolbarMenuListener;

    /**
     * A self-rescheduling refresh that runs one progress update and posts itself again after
     * UPDATE_INTERVAL. It ends when the handler is null, the player is not prepared or the seek
     * bar is gone, and pause, stop, onCompletion and detach remove any pending post.
     */
    private final Runnable mUpdateCounters = new Runnable() {
        @Override
        public void run() {
            if (mHandler == null) return;
            if (!mPlayer.isPrepared() || mSeeker == null || mPlayer == null)
                return;

            updateProgressOnce();

            if (mHandler != null)
                mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };


    private EasyVideoController(Context context) {
        this(context, null);
    }

    public EasyVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * init runs before inflation so that the texts and drawables it resolves are ready when the
     * buttons below are wired up.
     */
    public EasyVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        mHandler = new Handler();

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mControlsFrame = inflater.inflate(R.layout.wmevp_include_controls, this, true);
        // Passes the inflate result, which is this RelativeLayout, so the toolbar is added as a
        // direct child at the top.
        initPlayerTopToolbar(mControlsFrame);

        mSeeker = (SeekBar) mControlsFrame.findViewById(R.id.seeker);
        mSeeker.setOnSeekBarChangeListener(this);
        mLabelPosition = (TextView) mControlsFrame.findViewById(R.id.position);
        // The labels start at zero until onPrepared or the first refresh replaces them.
        mLabelPosition.setText(Util.getDurationString(0, false));
        mLabelDuration = (TextView) mControlsFrame.findViewById(R.id.duration);
        mLabelDuration.setText(Util.getDurationString(0, true));
        mBtnRestart = (ImageButton) mControlsFrame.findViewById(R.id.btnRestart);
        mBtnRestart.setOnClickListener(this);
        mBtnRestart.setImageDrawable(mRestartDrawable);
        mBtnNext = (ImageButton) mControlsFrame.findViewById(R.id.btnNext);
        mBtnNext.setOnClickListener(this);
        mBtnNext.setImageDrawable(mNextDrawable);

        mBtnRetry = (TextView) mControlsFrame.findViewById(R.id.btnRetry);
        mBtnRetry.setOnClickListener(this);
        mBtnRetry.setText(mRetryText);

        mBtnPlayPause = (ImageButton) mControlsFrame.findViewById(R.id.btnPlayPause);
        mBtnPlayPause.setOnClickListener(this);
        mBtnPlayPause.setImageDrawable(mPlayDrawable);
        mBtnRate = (TextView) mControlsFrame.findViewById(R.id.btnSubmit);
        mBtnRate.setOnClickListener(this);
        mBtnRate.setText(mSubmitText);
        mEpisodesBtn = (TextView) mControlsFrame.findViewById(R.id.labelCustom);
        mEpisodesBtn.setText(mCustomLabelText);
        mEpisodesBtn.setOnClickListener(this);

        mLabelBottom = (TextView) mControlsFrame.findViewById(R.id.labelBottom);
        // Goes through setBottomLabelText so the label is hidden when the attribute is missing or
        // blank.
        setBottomLabelText(mBottomLabelText);
        mFullScreenBtn = mControlsFrame.findViewById(R.id.fullscreen);
        mFullScreenBtn.setOnClickListener(this);
        mProgressBar = mControlsFrame.findViewById(R.id.wmevp_progressbar);
    }

    /**
     * A resource id of -1 marks an attribute as unset and leaves its drawable null, so the
     * fallbacks at the end fill it in. The custom and bottom label texts have no fallback and stay
     * null when unset.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EasyVideoPlayer, 0, 0);
            try {
                mCustomLabelText = a.getText(R.styleable.EasyVideoPlayer_wmevp_customLabelText);
                mRetryText = a.getText(R.styleable.EasyVideoPlayer_wmevp_retryText);
                mSubmitText = a.getText(R.styleable.EasyVideoPlayer_wmevp_submitText);
                mBottomLabelText = a.getText(R.styleable.EasyVideoPlayer_wmevp_bottomText);

                int restartDrawableResId = a.getResourceId(R.styleable.EasyVideoPlayer_wmevp_restartDrawable, -1);
                int playDrawableResId = a.getResourceId(R.styleable.EasyVideoPlayer_wmevp_playDrawable, -1);
                int pauseDrawableResId = a.getResourceId(R.styleable.EasyVideoPlayer_wmevp_pauseDrawable, -1);
                int nextDrawableResId = a.getResourceId(R.styleable.EasyVideoPlayer_wmevp_nextDrawable, -1);
                if (restartDrawableResId != -1) {
                    mRestartDrawable = AppCompatResources.getDrawable(context, restartDrawableResId);
                }
                if (playDrawableResId != -1) {
                    mPlayDrawable = AppCompatResources.getDrawable(context, playDrawableResId);
                }
                if (pauseDrawableResId != -1) {
                    mPauseDrawable = AppCompatResources.getDrawable(context, pauseDrawableResId);
                }
                if (nextDrawableResId != -1) {
                    mNextDrawable = AppCompatResources.getDrawable(context, nextDrawableResId);
                }
                mHideControlsOnPlay = a.getBoolean(R.styleable.EasyVideoPlayer_wmevp_hideControlsOnPlay, true);

                mControlsDisabled = a.getBoolean(R.styleable.EasyVideoPlayer_wmevp_disableControls, false);
                mAutoFullscreen = a.getBoolean(R.styleable.EasyVideoPlayer_wmevp_autoFullscreen, false);
            } finally {
                // Recycled in finally so the TypedArray is returned even if a lookup throws.
                a.recycle();
            }
        } else {
            // Without attributes the flags are set to the same values the field initialisers and
            // the getBoolean defaults give.
            mHideControlsOnPlay = true;
            mControlsDisabled = false;
            mAutoFullscreen = false;
        }

        // These fallbacks run on both paths, so the retry and submit texts and all four drawables
        // are filled from the built-in resources whenever no attribute set them.
        if (mRetryText == null) mRetryText = context.getResources().getText(R.string.wmevp_retry);
        if (mSubmitText == null)
            mSubmitText = context.getResources().getText(R.string.wmevp_submit);
        if (mRestartDrawable == null)
            mRestartDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_wmevp_replay);
        if (mPlayDrawable == null)
            mPlayDrawable = AppCompatResources.getDrawable(context, R.drawable.wmevp_action_play);
        if (mPauseDrawable == null)
            mPauseDrawable = AppCompatResources.getDrawable(context, R.drawable.wmevp_action_pause);
        if (mNextDrawable == null)
            mNextDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_wmevp_next);
    }

    void setCustomLabelText(@Nullable CharSequence text) {
        mCustomLabelText = text;
        mEpisodesBtn.setText(text);
    }

    void setHideControlsOnPlay(boolean hide) {
        mHideControlsOnPlay = hide;
    }

    void setProgressBarVisibility(boolean visible) {
        mProgressBar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    void setBottomLabelText(@Nullable CharSequence text) {
        mBottomLabelText = text;
        mLabelBottom.setText(text);
        // Whitespace-only text counts as empty. For example, "  " trims to length 0, so the label
        // becomes GONE instead of showing a blank row.
        mLabelBottom.setVisibility(text == null || text.toString().trim().length() == 0 ? GONE : View.VISIBLE);
    }

    void setRetryText(@Nullable CharSequence text) {
        mRetryText = text;
        mBtnRetry.setText(text);
    }

    void setSubmitText(@Nullable CharSequence text) {
        mSubmitText = text;
        mBtnRate.setText(text);
    }

    void setRestartDrawable(@NonNull Drawable drawable) {
        mRestartDrawable = drawable;
        mBtnRestart.setImageDrawable(drawable);
    }

    /**
     * Changes the visible icon only while the player is not playing, because the button shows play
     * while paused. Otherwise the stored drawable appears on the next pause or stop.
     */
    void setPlayDrawable(@NonNull Drawable drawable) {
        mPlayDrawable = drawable;
        if (!mPlayer.isPlaying())
            mBtnPlayPause.setImageDrawable(drawable);
    }

    void setPauseDrawable(@NonNull Drawable drawable) {
        mPauseDrawable = drawable;
        if (mPlayer.isPlaying())
            mBtnPlayPause.setImageDrawable(drawable);
    }

    /**
     * Only stores the rate. The rate button picks up its name on the next show or configuration
     * change through updateRateButton.
     */
    void setMediaRate(MediaRate source) {
        this.mCurrentMediaRate = source;
    }

    void setAvailableRates(List<MediaRate> mediaRates) {
        mAvailableRates = mediaRates;
    }

    void setProgressCallback(@NonNull EasyVideoProgressCallback callback) {
        mProgressCallback = callback;
    }

    public void setPlayer(EasyVideoPlayer player) {
        mPlayer = player;
    }

    /**
     * Builds the top toolbar. Navigation calls onBackPressed on the activity found from the
     * context. Menu clicks go to whatever listener showPlayerToolbarMenu last installed, and with
     * none installed the click returns false, so it is left unhandled.
     */
    private void initPlayerTopToolbar(View parent) {
        RelativeLayout rl = null;
        if (parent instanceof RelativeLayout) {
            rl = (RelativeLayout) parent;
        }

        final Context context = getContext();
        mPlayerToolbar = new Toolbar(context);
        RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        mPlayerToolbar.setTitleTextAppearance(context, R.style.TextAppearance_AppCompat_Title);
        mPlayerToolbar.setTitleTextColor(Color.WHITE);
        // rl is set only when parent is a RelativeLayout, so callers must pass one, as the
        // constructor does.
        rl.addView(mPlayerToolbar, lp);
        mPlayerToolbar.setNavigationIcon(R.drawable.ic_wmevp_up_white);
        mPlayerToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.getAppCompActivity(context).onBackPressed();
            }
        });

        mPlayerToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return mPlayerToolbarMenuListener != null && mPlayerToolbarMenuListener.onMenuItemClick(item);
            }
        });
    }

    public void setTitle(String text) {
        if (mPlayerToolbar != null) mPlayerToolbar.setTitle(text);
    }

    /**
     * After a rotation, landscape switches straight to fullscreen, subject to mAutoFullscreen. The
     * orientation-dependent buttons are then re-evaluated: the fullscreen button shows only in
     * portrait, and the rate and episodes buttons only in landscape.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        Timber.d("OnConfigurationChanged %s", isLandscape);
        setFullscreen(isLandscape);
        updateFullscreenButton();
        updateRateButton();
        updateEpisodesButton();
    }

    /**
     * A menu id of -1 clears the toolbar menu without inflating a new one. The listener is
     * replaced in either case.
     */
    public void showPlayerToolbarMenu(@MenuRes int menu, @Nullable Toolbar.OnMenuItemClickListener listener) {
        mPlayerToolbarMenuListener = listener;
        if (mPlayerToolbar != null) {
            mPlayerToolbar.getMenu().clear();
            if (menu != -1) mPlayerToolbar.inflateMenu(menu);
        }
    }

    /**
     * Fades the frame from alpha 0 to 1 and restores system UI when the fade ends. It is skipped
     * when controls are disabled, already shown or detached (mSeeker is null). The visibility is
     * set after the cancel, so the frame is visible whatever state a cancelled fade left it in.
     */
    public void show() {
        if (!mControlsDisabled && !isControlsShown() && mSeeker != null) {
            mControlsFrame.animate().cancel();
            mControlsFrame.setAlpha(0f);
            mControlsFrame.setVisibility(View.VISIBLE);
            mControlsFrame.animate()
                    .alpha(1f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setFullscreen(false);
                        }
                    })
                    .start();
            updateFullscreenButton();
            updateRateButton();
            updateEpisodesButton();
        }
    }

    void enableControls(boolean andShow) {
        mControlsDisabled = false;
        if (andShow)
            show();
    }


    /**
     * Hides at once with GONE and no animation, so isControlsShown turns false immediately.
     */
    void disableControls() {
        mControlsDisabled = true;
        mControlsFrame.setVisibility(View.GONE);
    }

    /**
     * Recreates the handler if a detach nulled it. Posting instead of running directly puts the
     * first refresh on the next message-loop pass.
     */
    void start() {
        if (mHandler == null) mHandler = new Handler();
        mHandler.post(mUpdateCounters);
        if (mBtnPlayPause != null) mBtnPlayPause.setImageDrawable(mPauseDrawable);
    }


    /**
     * The position is clamped to the duration so the remaining-time label never goes negative. For
     * example, pos 10500 and dur 10000 give pos 10000 and 0 remaining.
     */
    void updateProgressOnce() {
        int pos = mPlayer.getCurrentPosition();
        int dur = mPlayer.getDuration();
        if (pos > dur) pos = dur;
        mSeeker.setProgress(pos);
        mSeeker.setMax(dur);
        mLabelPosition.setText(Util.getDurationString(pos, false));
        mLabelDuration.setText(Util.getDurationString(dur - pos, true));
        if (mProgressCallback != null)
            mProgressCallback.onVideoProgressUpdate(pos, dur);
    }

    /**
     * Stops the refresh and shows the play icon. The seek bar and labels keep their last values.
     */
    void pause() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateCounters);
            if (mBtnPlayPause != null) mBtnPlayPause.setImageDrawable(mPlayDrawable);
        }
    }

    /**
     * Has the same effect as pause on the controls.
     */
    void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateCounters);
            if (mBtnPlayPause != null) mBtnPlayPause.setImageDrawable(mPlayDrawable);
        }
    }

    void setAutoFullscreen(boolean autoFullscreen) {
        mAutoFullscreen = autoFullscreen;
    }

    void toggleControls() {
        if (!mControlsDisabled) {
            if (isControlsShown())
                hide();
            else show();
        }
    }

    /**
     * Dims disabled controls to 40% opacity. Restart and next are handled separately by
     * setCompletionControlsEnabled. After detach, mSeeker is null and nothing happens.
     */
    void setControlsEnabled(boolean enabled) {
        if (mSeeker != null) {
            mSeeker.setEnabled(enabled);
            mBtnPlayPause.setEnabled(enabled);
            mBtnRate.setEnabled(enabled);
            mBtnRetry.setEnabled(enabled);
            mBtnPlayPause.setAlpha(enabled ? 1f : 0.4f);
            mBtnRate.setAlpha(enabled ? 1f : 0.4f);
            mBtnRetry.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Leaves the seek bar disabled. setControlsEnabled(true) turns it back on.
     */
    void resetSeekbar() {
        mSeeker.setProgress(0);
        mSeeker.setEnabled(false);
    }

    /**
     * Uses an alpha threshold rather than visibility, so during a fade the result flips halfway. A
     * show past alpha 0.5 counts as shown, and a hide still above 0.5 also counts as shown.
     */
    @CheckResult
    public boolean isControlsShown() {
        return !mControlsDisabled && mControlsFrame != null && mControlsFrame.getAlpha() > 0.5f;
    }

    /**
     * Fades the frame from 1 to 0. When the fade ends it enters fullscreen and sets INVISIBLE, not
     * GONE, so the controller keeps its layout space.
     */
    public void hide() {
        if (!mControlsDisabled && isControlsShown() && mSeeker != null) {
            mControlsFrame.animate().cancel();
            mControlsFrame.setAlpha(1f);
            mControlsFrame.setVisibility(View.VISIBLE);
            mControlsFrame.animate()
                    .alpha(0f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setFullscreen(true);
                            if (mControlsFrame != null)
                                mControlsFrame.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Builds system UI flags: low profile when fullscreen, visible otherwise. For example,
     * landscape on KitKat with fullscreen true gives LOW_PROFILE plus the three LAYOUT flags plus
     * HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE. Window translucency follows orientation.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFullscreen(boolean fullscreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mAutoFullscreen) {
                int newUiOptions = fullscreen ? View.SYSTEM_UI_FLAG_LOW_PROFILE : View.SYSTEM_UI_FLAG_VISIBLE;
                boolean isLandscape = Util.isLandscape(getContext());
                if (isLandscape && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    if (fullscreen) {
                        newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    }
                }
                setTranslucentSystemUi(isLandscape);
                AppCompatActivity act = Util.getAppCompActivity(getContext());
                if (act != null) {
                    View decor = act.getWindow().getDecorView();
                    decor.setSystemUiVisibility(newUiOptions);
                    if (!isLandscape && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // In portrait on M and later, this second call replaces the flags just
                        // set, adding a light status bar.
                        decor.setSystemUiVisibility(newUiOptions | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
                // In landscape the frame is padded clear of the translucent bars. In portrait the
                // padding is zeroed so none is left from an earlier landscape pass.
                ViewCompat.setFitsSystemWindows(mControlsFrame, isLandscape);
                if (!isLandscape) {
                    mControlsFrame.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    private void updateFullscreenButton() {
        if (mFullScreenBtn != null) {
            mFullScreenBtn.setVisibility(Util.isLandscape(getContext()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Does nothing while no current rate is set, leaving the button as the layout had it. In
     * landscape it also writes the rate name through setSubmitText, which overwrites mSubmitText.
     */
    private void updateRateButton() {
        if (mBtnRate != null) {
            if (mCurrentMediaRate != null) {
                if (Util.isLandscape(getContext())) {
                    mBtnRate.setVisibility(View.VISIBLE);
                    setSubmitText(mCurrentMediaRate.getRateName());
                } else {
                    mBtnRate.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateEpisodesButton() {
        if (mEpisodesBtn != null) {
            mEpisodesBtn.setVisibility(Util.isLandscape(getContext()) && mEpisodesBtnVisible ? View.VISIBLE : View.GONE);
        }
    }

    void setEpisodeBtnVisibility(boolean visible) {
        this.mEpisodesBtnVisible = visible;
        updateEpisodesButton();
    }

    /**
     * Shows a zero position and the full duration, sizes the seek bar to the duration, and hides
     * the controls when hide-on-play is set.
     */
    void onPrepared() {
        mLabelPosition.setText(Util.getDurationString(0, false));
        int dur = mPlayer.getDuration();
        mLabelDuration.setText(Util.getDurationString(dur, false));
        mSeeker.setProgress(0);
        mSeeker.setMax(dur);
        if (!mControlsDisabled && mHideControlsOnPlay) hide();
    }

    /**
     * Scales the buffered percent to the seek bar's max, computing in long to avoid int overflow.
     * For example, max 30,000,000 at 80% is 2,400,000,000 as an intermediate, which overflows an
     * int, and gives 24,000,000. At 100% the secondary progress is cleared to 0 rather than
     * filled.
     */
    void onBufferingUpdate(int percent) {
        if (mSeeker != null) {
            if (percent == 100) {
                mSeeker.setSecondaryProgress(0);
            } else {
                mSeeker.setSecondaryProgress((int) ((long) mSeeker.getMax() * percent / 100));
            }
        }
    }

    /**
     * Acts only when playWhenReady is true. It stops the refresh, shows the play icon, fills the
     * seek bar and shows the controls.
     */
    void onCompletion(boolean playWhenReady) {
        if (playWhenReady) {
            if (mHandler != null) mHandler.removeCallbacks(mUpdateCounters);
            mBtnPlayPause.setImageDrawable(mPlayDrawable);
            mSeeker.setProgress(mSeeker.getMax());
            show();
        }
    }

    /**
     * true shows restart and next in place of play/pause, and false swaps them back. show runs
     * first but does nothing if the controls are already shown or disabled.
     */
    public void setCompletionControlsVisible(boolean vis) {
        show();
        setCompletionControlsEnabled(vis);
        mBtnNext.setVisibility(vis ? VISIBLE : INVISIBLE);
        mBtnRestart.setVisibility(vis ? VISIBLE : INVISIBLE);
        mBtnPlayPause.setVisibility(!vis ? VISIBLE : INVISIBLE);
    }

    private void setCompletionControlsEnabled(boolean enabled) {
        mBtnNext.setEnabled(enabled);
        mBtnRestart.setEnabled(enabled);
        mBtnNext.setAlpha(enabled ? 1f : 0.4f);
        mBtnRestart.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Restart sends onReplay before seeking to 0 and starts only if the player is not already
     * playing. Retry and submit need mCurrentMediaRate, because their URI is parsed from its
     * source URL. Fullscreen notifies the callback and then requests landscape orientation. Next
     * notifies onNext before hiding.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPlayPause) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                if (mHideControlsOnPlay && !mControlsDisabled) hide();
                mPlayer.start();
            }
        } else if (view.getId() == R.id.btnRestart) {
            setCompletionControlsVisible(false);

            if (mHideControlsOnPlay && !mControlsDisabled) hide();

            if (mCallback != null) mCallback.onReplay();
            mPlayer.seekTo(0);
            if (!mPlayer.isPlaying())
                mPlayer.start();
        } else if (view.getId() == R.id.btnRetry) {
            if (mCallback != null && mCurrentMediaRate != null)
                mCallback.onRetry(mPlayer, Uri.parse(mCurrentMediaRate.getSourceUrl()));
        } else if (view.getId() == R.id.btnSubmit) {
            showRatesDialog();
            if (mCallback != null && mCurrentMediaRate != null)
                mCallback.onSubmit(mPlayer, Uri.parse(mCurrentMediaRate.getSourceUrl()));
        } else if (view.getId() == R.id.fullscreen) {
            if (mCallback != null) mCallback.onEnterFullscreen(mPlayer);
            AppCompatActivity parentActivity = Util.getAppCompActivity(getContext());
            if (parentActivity != null)
                parentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (view.getId() == R.id.labelCustom) {
            if (mCallback != null)
                mCallback.onEpisodesBtnClicked(mPlayer);
        } else if (view.getId() == R.id.btnNext) {
            setCompletionControlsVisible(false);
            if (mCallback != null) mCallback.onNext(mPlayer);
            if (mHideControlsOnPlay && !mControlsDisabled) hide();
        }
    }


    /**
     * Opens only when there are rates and a current rate. On selection, onRateChanged runs before
     * the player switches source. commitAllowingStateLoss avoids an exception if the activity
     * state was already saved.
     */
    private void showRatesDialog() {
        if (mAvailableRates != null && !mAvailableRates.isEmpty() && mCurrentMediaRate != null) {
            final RatesDialog rd = RatesDialog.newInstance(mAvailableRates, mCurrentMediaRate.getSourceUrl());
            rd.setOnRateSelectedListener(new RatesDialog.OnRateSelectedListener() {
                @Override
                public void onRateSelected(MediaRate item) {
                    if (mPlayer != null) {
                        if (mCallback != null) mCallback.onRateChanged(mPlayer, item);
                        mPlayer.setSource(item);
                    }
                }
            });
            AppCompatActivity activity = Util.getAppCompActivity(getContext());
            if (activity != null) {
                FragmentManager fm = activity.getSupportFragmentManager();
                fm.beginTransaction().add(rd, "RatesDialog").commitAllowingStateLoss();
            }
        }
    }

    void setCallback(@NonNull EasyVideoCallback callback) {
        mCallback = callback;
    }

    /**
     * Status and navigation bar translucency is added or cleared together. Without a resolvable
     * activity nothing happens.
     */
    private void setTranslucentSystemUi(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AppCompatActivity act = Util.getAppCompActivity(getContext());
            if (act != null) {
                Window win = act.getWindow();
                if (translucent) {
                    win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                } else {
                    win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            }
        }
    }

    /**
     * Picks white on a dark color and black otherwise, then applies it to the labels, the seek bar
     * and the text buttons.
     */
    void invalidateThemeColors(int color) {
        final int iconColor = Util.isColorDark(color) ? Color.WHITE : Color.BLACK;

        Util.tintSelector(mBtnRestart, iconColor);
        mLabelDuration.setTextColor(iconColor);
        mLabelPosition.setTextColor(iconColor);
        Util.setTint(mSeeker, iconColor);

        mBtnRetry.setTextColor(iconColor);
        Util.tintSelector(mBtnRetry, iconColor);

        mBtnRate.setTextColor(iconColor);
        Util.tintSelector(mBtnRate, iconColor);
        mEpisodesBtn.setTextColor(iconColor);
        mLabelBottom.setTextColor(iconColor);
    }

    /**
     * Nulls the views so the null checks in show, hide, setControlsEnabled, onBufferingUpdate and
     * the refresh runnable turn them into no-ops. It also cancels and drops the handler, which
     * start recreates.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSeeker = null;
        mLabelPosition = null;
        mLabelDuration = null;
        mBtnPlayPause = null;
        mBtnRestart = null;
        mBtnRate = null;
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateCounters);
            mHandler = null;
        }
    }

    boolean isControlsDisabled() {
        return mControlsDisabled;
    }

    /**
     * Only user drags seek. The refresh's own setProgress calls arrive with fromUser false and so
     * do not loop back into seekTo.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mPlayer.seekTo(progress);
            if (mCallback != null)
                mCallback.onSeekingPosition(mPlayer);
        }
    }

    /**
     * Playback is paused for the drag when it was running. onStopTrackingTouch uses mWasPlaying to
     * resume it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mWasPlaying = mPlayer.isPlaying();
        if (mWasPlaying) mPlayer.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mWasPlaying) mPlayer.start();
    }

    /**
     * A source-retention annotation with no members, usable only as a marker at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RightAction {
    }

    /**
     * A source-retention marker annotation with no members, like RightAction.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LeftAction {
    }
}
