package com.qualevia.watchme.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.dalbevel.watchmee.android.player.R;
import com.qualevia.watchme.player.subtitle.SubtitlePosition;
import com.qualevia.watchme.player.subtitle.SubtitleView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Video player view built on android.media.MediaPlayer. From bottom to top it holds the
 * TextureView the video is drawn on (scaled to fit, keeping its aspect ratio), the SubtitleView,
 * the EasyVideoController with the toolbar and the play controls, and the WcMPNoticeView for
 * errors. Tapping the video shows or hides the controls. Events go to the EasyVideoCallback.
 *
 * The source is one MediaRate of the list the rates dialog offers; changing the rate keeps the
 * play position. A source starts playing as soon as it is prepared unless auto play was turned
 * off, and at the initial position when one was set right after the source.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    private static final String MIME_SUBRIP = "application/x-subrip";

    private final TextureView mTextureView;
    private final SubtitleView mSubtitleView;
    private final EasyVideoController mControls;
    private final WcMPNoticeView mNoticeView;

    private MediaPlayer mPlayer;
    private Surface mSurface;
    private EasyVideoCallback mCallback;

    private MediaRate mSource;
    private boolean mIsPrepared;
    private boolean mAutoPlay = true;
    private int mInitialPosition = -1;
    private int mVideoWidth;
    private int mVideoHeight;

    private String mSubtitlePath;
    private boolean mSubtitleOn;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mSubtitleView = new SubtitleView(context);
        mSubtitleView.setTextColor(Color.WHITE);
        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSubtitleView.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        mSubtitleView.setGravity(Gravity.CENTER);
        mSubtitleView.setVisibility(GONE);
        addView(mSubtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // The controller reads the wmevp_* attributes given to this view.
        mControls = new EasyVideoController(context, attrs);
        mControls.setPlayer(this);
        addView(mControls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNoticeView = new WcMPNoticeView(context);
        mNoticeView.setVisibility(GONE);
        addView(mNoticeView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        setOnClickListener(v -> {
            if (mCallback != null) mCallback.onClickVideoFrame(this);
            mControls.toggleControls();
            mSubtitleView.adjustMarginsBasedOnPosition(mControls.isControlsShown());
        });

        mControls.setControlsEnabled(false);
        mControls.setCompletionControlsVisible(false);
        initPlayer();
    }

    private void initPlayer() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setScreenOnWhilePlaying(true);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        mSubtitleView.setPlayer(mPlayer);
    }

    public void setCallback(@NonNull EasyVideoCallback callback) {
        mCallback = callback;
        mControls.setCallback(callback);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * The position in ms to start the next prepared source at.
     */
    public void setInitialPosition(int position) {
        mInitialPosition = position;
    }

    public void setAvailableRates(List<MediaRate> rates) {
        mControls.setAvailableRates(rates);
    }

    /**
     * Plays the source. A source replacing one that was already prepared (a rate change) starts
     * where the previous one was.
     */
    public void setSource(@NonNull MediaRate source) {
        if (mIsPrepared && mSource != null) {
            mInitialPosition = getCurrentPosition();
        }
        mSource = source;
        mControls.setMediaRate(source);
        prepare();
    }

    public MediaRate getSourceRateInfo() {
        return mSource;
    }

    private void prepare() {
        if (mSource == null || TextUtils.isEmpty(mSource.getSourceUrl())) {
            return;
        }
        if (mPlayer == null) {
            initPlayer();
        }
        mIsPrepared = false;
        hideErrorNotice();
        mControls.setControlsEnabled(false);
        mControls.setProgressBarVisibility(true);
        if (mCallback != null) mCallback.onPreparing(this);
        try {
            mPlayer.reset();
            mPlayer.setDataSource(getContext(), Uri.parse(mSource.getSourceUrl()),
                    requestHeaders(mSource));
            mPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException
                | SecurityException e) {
            onPlaybackError(e);
        }
    }

    /**
     * The headers of the rate ("Name: value") as the media player takes them.
     */
    private static Map<String, String> requestHeaders(MediaRate rate) {
        Map<String, String> headers = new HashMap<>();
        String cookie = rate.getCookieFromHeaders().trim();
        if (!cookie.isEmpty()) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mIsPrepared = true;
        mControls.setProgressBarVisibility(false);
        mControls.setControlsEnabled(true);
        if (mInitialPosition > 0) {
            mp.seekTo(mInitialPosition);
        }
        mInitialPosition = -1;
        if (mCallback != null) mCallback.onPrepared(this);
        mControls.onPrepared();
        if (mAutoPlay) {
            start();
        } else {
            mControls.updateProgressOnce();
            mControls.show();
        }
    }

    public boolean isPrepared() {
        return mPlayer != null && mIsPrepared;
    }

    public boolean isPlaying() {
        return isPrepared() && mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isPrepared() ? mPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isPrepared() ? mPlayer.getDuration() : 0;
    }

    public void start() {
        if (!isPrepared()) {
            return;
        }
        mPlayer.start();
        mControls.start();
        if (mCallback != null) mCallback.onStarted(this);
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        mControls.pause();
        if (mCallback != null) mCallback.onPaused(this);
    }

    public void seekTo(int position) {
        if (isPrepared()) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * Stops the source; the player takes a new one through setSource. The callback gets onReset
     * while the position is still known.
     */
    public void reset() {
        if (mCallback != null) mCallback.onReset(this);
        mIsPrepared = false;
        if (mPlayer != null) {
            mPlayer.reset();
        }
        mControls.stop();
        mControls.resetSeekbar();
        mControls.setControlsEnabled(false);
        mSubtitleView.stopSubtitleRendering();
        mSubtitlePath = null;
    }

    /**
     * Frees the media player; the callback gets onPlayerExit first.
     */
    public void release() {
        if (mCallback != null) mCallback.onPlayerExit(this);
        mIsPrepared = false;
        mControls.stop();
        mSubtitleView.stopSubtitleRendering();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mCallback != null) mCallback.onBuffering(percent);
        mControls.onBufferingUpdate(percent);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mControls.setProgressBarVisibility(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            mControls.setProgressBarVisibility(false);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mControls.onCompletion(true);
        mControls.setCompletionControlsVisible(true);
        if (mCallback != null) mCallback.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onPlaybackError(new Exception("Media player error " + what + ", extra " + extra));
        return true;
    }

    /**
     * Tells the callback and shows the notice; its button prepares the source again from where
     * playback stopped.
     */
    private void onPlaybackError(Exception e) {
        Timber.w(e, "playback failed");
        final int position = mIsPrepared ? getCurrentPosition() : mInitialPosition;
        mIsPrepared = false;
        mControls.pause();
        mControls.setProgressBarVisibility(false);
        mControls.setControlsEnabled(false);
        if (mCallback != null) mCallback.onError(this, e);
        PlayError error = PlayError.playerError(
                getContext().getString(R.string.message_error_media_play));
        showErrorNotice(error, v -> {
            if (mCallback != null && mSource != null) {
                mCallback.onRetry(this, Uri.parse(mSource.getSourceUrl()));
            }
            mInitialPosition = position;
            prepare();
        });
    }

    public void showErrorNotice(PlayError error, View.OnClickListener listener) {
        mControls.setProgressBarVisibility(false);
        mNoticeView.show(error.getErrorDes(), error.getBtnText(), listener);
    }

    public void hideErrorNotice() {
        mNoticeView.hide();
    }

    public void setProgressIndicatorActive(boolean active) {
        mControls.setProgressBarVisibility(active);
    }

    public void setMediaTitle(String title) {
        mControls.setTitle(title);
    }

    public void setEpisodeBtnVisibility(boolean visible) {
        mControls.setEpisodeBtnVisibility(visible);
    }

    /**
     * Menu of the player's toolbar; -1 clears it.
     */
    public void showPlayerToolbarMenu(@MenuRes int menu,
                                      @Nullable Toolbar.OnMenuItemClickListener listener) {
        mControls.showPlayerToolbarMenu(menu, listener);
    }

    /**
     * Shows the next and replay buttons of a finished video instead of play/pause, or hides them.
     */
    public void showCompletionControls(boolean show) {
        mControls.setCompletionControlsVisible(show);
    }

    /**
     * Shows the SubRip file at the path while subtitles are on.
     */
    public void showSubtitle(String filePath) {
        mSubtitlePath = filePath;
        if (mSubtitleOn && !TextUtils.isEmpty(filePath)) {
            renderSubtitle();
        }
    }

    /**
     * Starts the subtitle view on mSubtitlePath. A running sampler keeps going until it is stopped
     * (starting another one only quits its looper), so it is stopped first.
     */
    private void renderSubtitle() {
        mSubtitleView.stopSubtitleRendering();
        mSubtitleView.setSubtitleDataSource(MIME_SUBRIP, mSubtitlePath);
    }

    public void toggleSubtitle(boolean on) {
        mSubtitleOn = on;
        if (on) {
            if (!TextUtils.isEmpty(mSubtitlePath)) {
                renderSubtitle();
            }
        } else {
            mSubtitleView.stopSubtitleRendering();
            mSubtitleView.setVisibility(GONE);
        }
    }

    public void setSubtitleViewPosition(@SubtitlePosition int position) {
        mSubtitleView.setSubtitleViewPosition(position);
        mSubtitleView.adjustMarginsBasedOnPosition(mControls.isControlsShown());
    }

    /**
     * Shifts the subtitles by the offset in ms against the video.
     */
    public void setSubtitleTimeline(int offsetInMs) {
        mSubtitleView.adjustTimeline(offsetInMs);
    }

    /**
     * Back in landscape returns to portrait; in portrait it leaves the screen.
     */
    public void onBackPressed() {
        AppCompatActivity activity = Util.getAppCompActivity(getContext());
        if (activity == null) {
            return;
        }
        if (Util.isLandscape(getContext())) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        adjustAspectRatio();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustAspectRatio();
    }

    /**
     * Scales the stretched video back to its own aspect ratio, centred (letterboxed).
     */
    private void adjustAspectRatio() {
        int viewWidth = mTextureView.getWidth();
        int viewHeight = mTextureView.getHeight();
        if (mVideoWidth == 0 || mVideoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / mVideoWidth, (float) viewHeight / mVideoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth * scale / viewWidth, mVideoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        mTextureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
        adjustAspectRatio();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        adjustAspectRatio();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
