// Stand-in for ExoPlayer r2's SimpleExoPlayer (com.google.android.exoplayer2), which no registry
// serves. Hands playback to android.media.MediaPlayer: a progressive http(s) source is read through
// its data source chain (cache, bandwidth meter) on Android 6+, anything else from its uri. The
// player keeps ExoPlayer's states and callbacks: prepare buffers, READY plays while playWhenReady
// is set, completion ENDS, and an error reports onPlayerError and goes IDLE. Video goes to the
// TextureView, SurfaceView or Surface it is given.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import timber.log.Timber;

/**
 * Plays one media source through android.media.MediaPlayer while keeping ExoPlayer's states and
 * callbacks. prepare builds a new MediaPlayer and reports BUFFERING. The prepared callback builds
 * a one-window timeline, seeks to any position kept from before, and goes READY. An error releases
 * the player and goes IDLE. The single PlayerCallbacks object serves as every MediaPlayer listener
 * and as the video view's surface listener, and it ignores events from a MediaPlayer that has
 * since been replaced.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final Context mContext;
    private final CopyOnWriteArraySet<EventListener> mListeners = new CopyOnWriteArraySet<>();
    private final PlayerCallbacks mCallbacks = new PlayerCallbacks();

    private MediaPlayer mMediaPlayer;
    private MediaDataSource mMediaDataSource;
    private MediaSource mMediaSource;
    private boolean mPrepared;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mLoading;
    private long mPendingPositionMs;
    private int mBufferedPercent;
    private Timeline mTimeline = Timeline.EMPTY;
    private float mVolume = 1f;

    private VideoListener mVideoListener;
    private Surface mSurface;
    private boolean mOwnsSurface;
    private TextureView mTextureView;
    private SurfaceHolder mSurfaceHolder;

    SimpleExoPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    // ------------------------------------------------------------------ listeners

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    // ------------------------------------------------------------------ video output

    public void setVideoSurface(Surface surface) {
        detachVideoViews();
        setSurface(surface, false);
    }

    public void clearVideoSurface() {
        setVideoSurface(null);
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        detachVideoViews();
        mSurfaceHolder = surfaceView == null ? null : surfaceView.getHolder();
        if (mSurfaceHolder == null) {
            setSurface(null, false);
            return;
        }
        mSurfaceHolder.addCallback(mCallbacks);
        Surface surface = mSurfaceHolder.getSurface();
        setSurface(surface != null && surface.isValid() ? surface : null, false);
    }

    public void setVideoTextureView(TextureView textureView) {
        detachVideoViews();
        mTextureView = textureView;
        if (textureView == null) {
            setSurface(null, false);
            return;
        }
        textureView.setSurfaceTextureListener(mCallbacks);
        SurfaceTexture texture = textureView.isAvailable() ? textureView.getSurfaceTexture() : null;
        setSurface(texture == null ? null : new Surface(texture), true);
    }

    private void detachVideoViews() {
        if (mTextureView != null) {
            if (mTextureView.getSurfaceTextureListener() == mCallbacks) {
                mTextureView.setSurfaceTextureListener(null);
            }
            mTextureView = null;
        }
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(mCallbacks);
            mSurfaceHolder = null;
        }
    }

    private void setSurface(Surface surface, boolean ownsSurface) {
        if (mSurface != null && mSurface != surface && mOwnsSurface) {
            mSurface.release();
        }
        mSurface = surface;
        mOwnsSurface = ownsSurface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    // ------------------------------------------------------------------ preparing

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * Without resetPosition, a seek made before preparing is kept and played from.
     */
    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMediaPlayer();
        mMediaSource = mediaSource;
        if (resetPosition) {
            mPendingPositionMs = 0;
        }
        mBufferedPercent = 0;
        // resetState is ignored and the timeline is cleared whenever it holds anything, unlike
        // ExoPlayer, which keeps its timeline and manifest when resetState is false.
        if (!mTimeline.isEmpty()) {
            mTimeline = Timeline.EMPTY;
            for (EventListener listener : mListeners) {
                listener.onTimelineChanged(mTimeline, null);
            }
        }

        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mCallbacks);
        player.setOnCompletionListener(mCallbacks);
        player.setOnErrorListener(mCallbacks);
        player.setOnInfoListener(mCallbacks);
        player.setOnBufferingUpdateListener(mCallbacks);
        player.setOnVideoSizeChangedListener(mCallbacks);
        player.setOnSeekCompleteListener(mCallbacks);
        player.setVolume(mVolume, mVolume);
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        try {
            setDataSource(player, mediaSource);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(ExoPlaybackException.TYPE_SOURCE, "Cannot open " + mediaSource.getUri(), e);
            return;
        }
        setLoading(true);
        setState(STATE_BUFFERING);
    }

    private void setDataSource(MediaPlayer player, MediaSource source) throws IOException {
        Uri uri = source.getUri();
        String scheme = uri.getScheme();
        boolean remote = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        if (remote && source.isProgressive() && source.getDataSourceFactory() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DataSourceBridge bridge = new DataSourceBridge(source.getDataSourceFactory().createDataSource(), uri);
            mMediaDataSource = bridge;
            player.setDataSource(bridge);
        } else {
            player.setDataSource(mContext, uri);
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mMediaDataSource != null) {
            try {
                mMediaDataSource.close();
            } catch (IOException e) {
                Timber.w(e, "closing media data source");
            }
            mMediaDataSource = null;
        }
        mPrepared = false;
    }

    // ------------------------------------------------------------------ controls

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPlayWhenReady = playWhenReady;
        if (mPrepared && mState == STATE_READY) {
            if (playWhenReady) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        seekTo(windowIndex, 0);
    }

    /**
     * Only window 0 exists.
     */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex != 0) {
            throw new IndexOutOfBoundsException("No window " + windowIndex);
        }
        seekTo(positionMs);
    }

    /**
     * Before the media is prepared, the position is kept and sought once it is.
     */
    @Override
    public void seekTo(long positionMs) {
        long position = Math.max(0, positionMs);
        if (mPrepared) {
            if (mState == STATE_ENDED) {
                // Leaves MediaPlayer's completed state first, where a start would begin again from 0.
                mMediaPlayer.start();
                if (!mPlayWhenReady) {
                    mMediaPlayer.pause();
                }
                setState(STATE_BUFFERING);
            }
            mMediaPlayer.seekTo((int) position);
        } else {
            mPendingPositionMs = position;
        }
        for (EventListener listener : mListeners) {
            listener.onPositionDiscontinuity();
        }
    }

    @Override
    public void stop() {
        releaseMediaPlayer();
        mMediaSource = null;
        setLoading(false);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        detachVideoViews();
        setSurface(null, false);
        mMediaSource = null;
        mState = STATE_IDLE;
    }

    public void setVolume(float volume) {
        mVolume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return mVolume;
    }

    // ------------------------------------------------------------------ position

    @Override
    public Timeline getCurrentTimeline() {
        return mTimeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getDuration() {
        int duration = mPrepared ? mMediaPlayer.getDuration() : -1;
        return duration > 0 ? duration : C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : mPendingPositionMs;
    }

    @Override
    public long getBufferedPosition() {
        long duration = getDuration();
        if (duration == C.TIME_UNSET) {
            return getCurrentPosition();
        }
        // Unlike ExoPlayer, which reports how far its loader has read, this estimates from
        // MediaPlayer's buffered percentage: a 200000 ms item buffered to 40% gives the larger of
        // the current position and 80000.
        return Math.max(getCurrentPosition(), duration * mBufferedPercent / 100);
    }

    @Override
    public int getBufferedPercentage() {
        return getDuration() == C.TIME_UNSET ? 0 : mBufferedPercent;
    }

    // ------------------------------------------------------------------ state

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, state);
        }
    }

    private void setLoading(boolean loading) {
        if (mLoading != loading) {
            mLoading = loading;
            for (EventListener listener : mListeners) {
                listener.onLoadingChanged(loading);
            }
        }
    }

    private void fail(int type, String message, Throwable cause) {
        ExoPlaybackException error = new ExoPlaybackException(type, message, cause);
        Timber.w(error, "playback failed");
        if (type == ExoPlaybackException.TYPE_SOURCE && mMediaSource != null) {
            mMediaSource.onLoadError(cause instanceof IOException ? (IOException) cause
                    : new IOException(message, cause));
        }
        releaseMediaPlayer();
        setLoading(false);
        for (EventListener listener : mListeners) {
            listener.onPlayerError(error);
        }
        setState(STATE_IDLE);
    }

    private void onPrepared() {
        mPrepared = true;
        final long durationUs = getDuration() == C.TIME_UNSET ? C.TIME_UNSET : getDuration() * 1000;
        mTimeline = new Timeline() {
            @Override
            public int getWindowCount() {
                return 1;
            }

            @Override
            public Window getWindow(int windowIndex, Window window) {
                if (windowIndex != 0) {
                    throw new IndexOutOfBoundsException("No window " + windowIndex);
                }
                window.durationUs = durationUs;
                window.isSeekable = durationUs != C.TIME_UNSET;
                window.isDynamic = durationUs == C.TIME_UNSET;
                return window;
            }
        };
        for (EventListener listener : mListeners) {
            listener.onTimelineChanged(mTimeline, null);
        }
        MediaPlayer.TrackInfo[] tracks;
        try {
            tracks = mMediaPlayer.getTrackInfo();
        } catch (RuntimeException e) {
            tracks = new MediaPlayer.TrackInfo[0];
        }
        for (EventListener listener : mListeners) {
            // Unlike ExoPlayer, which reports the selections its track selector made, every track
            // list comes with an empty selection array.
            listener.onTracksChanged(new TrackGroupArray(tracks), new TrackSelectionArray());
        }
        if (mPendingPositionMs > 0) {
            mMediaPlayer.seekTo((int) mPendingPositionMs);
        }
        mPendingPositionMs = 0;
        if (mPlayWhenReady) {
            mMediaPlayer.start();
        }
        setState(STATE_READY);
    }

    private final class PlayerCallbacks implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnSeekCompleteListener, TextureView.SurfaceTextureListener,
            SurfaceHolder.Callback {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp == mMediaPlayer) {
                SimpleExoPlayer.this.onPrepared();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp == mMediaPlayer) {
                setState(STATE_ENDED);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == mMediaPlayer) {
                int type = what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? ExoPlaybackException.TYPE_RENDERER
                        : ExoPlaybackException.TYPE_SOURCE;
                fail(type, "MediaPlayer error " + what + ", " + extra, null);
            }
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (mp != mMediaPlayer) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mState == STATE_READY) {
                setState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mState == STATE_BUFFERING) {
                setState(STATE_READY);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mVideoListener != null) {
                mVideoListener.onRenderedFirstFrame();
            }
            return true;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mp == mMediaPlayer) {
                mBufferedPercent = percent;
                setLoading(percent < 100);
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mp == mMediaPlayer && mVideoListener != null && width > 0 && height > 0) {
                // Rotation is always reported as 0 and the pixel ratio as 1, unlike ExoPlayer,
                // which passes on the stream's own values.
                mVideoListener.onVideoSizeChanged(width, height, 0, 1f);
            }
        }

        /**
         * A seek back from the end is ready once it lands.
         */
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (mp == mMediaPlayer && mState == STATE_BUFFERING && mPrepared) {
                setState(STATE_READY);
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            setSurface(new Surface(surface), true);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            setSurface(null, false);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setSurface(holder.getSurface(), false);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            setSurface(null, false);
        }
    }
}
