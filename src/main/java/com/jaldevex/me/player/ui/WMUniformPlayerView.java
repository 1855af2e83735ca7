/*
 * A FrameLayout that wraps an ExoPlayer-backed inner player view and adds a cover image, a blurred
 * background, a loading indicator, an overlay play button, an optional toolbar and a bottom
 * progress bar. Which layout it inflates is chosen once, from a styled attribute, in the
 * constructor. prepareWithData swaps in new media, prefers the copy held in MediaCache so a saved
 * position can be resumed, takes a player from PlayerFactory, builds a media source from the URI's
 * content type and prepares it. One CompositeProxyListener receives player state, controller
 * visibility and click events, updates the overlay, loading and cover views, and forwards each
 * event to the external PlayerCompositeEventListener. Playback positions are written back to
 * MediaCache on pause, stop and release.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.danikula.videocache.CacheListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.wang.avi.AVLoadingIndicatorView;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.player.CacheFactory;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.R;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.effects.RecordingHandler;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

public class WMUniformPlayerView extends FrameLayout {

    /**
     * Shared by every instance; unlike custom_bandwidth_meter it has no handler or listener
     * attached.
     */
    static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * simple mode
     */
    public static final int PLAYER_VIEW_TYPE_SIMPLE = 1;
    /**
     * full mode
     */
    public static final int PLAYER_VIEW_TYPE_FULL = 2;
    /**
     * plain mode
     */
    public static final int PLAYER_VIEW_TYPE_PLAIN = 3;

    /**
     * Selects the live layout; like the simple and plain modes, it keeps the inner player view
     * hidden until playback becomes ready.
     */
    public static final int PLAYER_VIEW_TYPE_LIVE = 4;

    /**
     * Marker for parameters and fields that hold one of the PLAYER_VIEW_TYPE constants; with CLASS
     * retention it is kept in class files but is not readable at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface PlayerViewMode {
    }

    private final Context mContext;
    @NonNull
    private final Handler mMainHandler = new Handler();
    /**
     * Reached only through buildDataSourceFactory(true), so only mMediaDataSourceFactory, which
     * loads media data and chunks, reports bandwidth samples; the manifest factories built with
     * false get no meter.
     */
    private final DefaultBandwidthMeter custom_bandwidth_meter = new DefaultBandwidthMeter(mMainHandler, new BandwidthMeter.EventListener() {
        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
            Log.e("BANDWIDTH_METER", "elapsedMs: " + elapsedMs + " bytes: " + bytes + " bitrate: " + bitrate);
        }
    });
    @NonNull
    private final DataSource.Factory mMediaDataSourceFactory;
    private final CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {

        }
    };
    private ValvoRixPlaybackControlView controlView;
    private SimpleExoPlayer mExoPlayer = null;
    /**
     * One object acts as controller visibility listener, overlay button click listener, ExoPlayer
     * event listener and control view click listener, so every UI reaction to those events lives
     * in one place.
     */
    private CompositeProxyListener mCompositeListener = new CompositeProxyListener();
    private InternalValvoRixPlayerView mRealPlayerView;
    private OverlayPlayButton mOverlayPlayButton;
    private AVLoadingIndicatorView mProgressBar;
    private final ImageView mVideoCoverImg;
    //blurred background image
    private final ImageView mVideoBg;
    private Toolbar mToolbar;
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener;
    private ProgressBar mBottomProgressBar;
    private PlayerCompositeEventListener mPlayerEventListener;
    private boolean mShouldAutoPlay;
    private Media mCurrentMedia;
    private ExpandingProgressBar mGifRecordingIndicator;
    /**
     * Resume target for preparePlayer: the window index is captured in releasePlayer and is reused
     * on the next prepare.
     */
    private int mPlayerWindow;
    /**
     * C.TIME_UNSET means seek to the window's default position instead of an explicit millisecond
     * offset.
     */
    private long mPlayerPosition;
    private Timer mTimer;
    /**
     * True when the media has a nonzero saved position; preparePlayer then seeks before prepare
     * and passes false for both reset flags, so the seek is kept.
     */
    private boolean mIsTimelineStatic;
    /**
     * Reused by releasePlayer for timeline lookups, so no new Window is allocated on each release.
     */
    private Timeline.Window mWindow = new Timeline.Window();
    private BottomProgressTimerTask mUpdateProgressTask;
    /**
     * Bound to the constructing thread's looper; it only handles message 101, the delayed hiding
     * of the loading indicator.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 101 is posted 200 ms after STATE_READY and removed when BUFFERING arrives,
            // so a quick ready-then-buffering change leaves the indicator showing instead of
            // flickering.
            if (msg.what == 101) {
                //turn off progress bar when we're sure buffering has ended
                displayLoadingIndicator(false);
            }
        }
    };
    /**
     * Read from the player_start_on_new_page attribute and passed to PlayerFactory on each prepare
     * to pick which player to use.
     */
    private boolean mShouldCreateNewPlayer;
    private HandlerThread mRecordingThread;
    private RecordingHandler mRecordingHandler;
    /**
     * Follows the surface texture's lifetime; it only changes once addSurfaceViewListener has
     * registered mSurfaceViewListener.
     */
    private boolean mTextureAvail = false;

    private TextureView.SurfaceTextureListener mSurfaceViewListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            Log.e("WMUniformPlayerView", "onSurfaceTextureAvailable");
            // When a new surface appears, the current player is bound to the inner view again, so
            // its video output attaches to that surface.
            mTextureAvail = true;
            if (mExoPlayer != null){
                mRealPlayerView.setPlayer(mExoPlayer);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
            Log.e("WMUniformPlayerView", "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.e("WMUniformPlayerView", "onSurfaceTextureDestroyed");
            mTextureAvail = false;
            // Returning true tells the TextureView it may release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            Log.e("WMUniformPlayerView", "onSurfaceTextureUpdated");
        }
    };

    public WMUniformPlayerView(Context context) {
        this(context, null);
    }

    public WMUniformPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WMUniformPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes are read in a try block and the TypedArray is recycled in finally, even if a
        // read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WMUniformPlayerView, defStyleAttr, 0);
        int playerViewMode = PLAYER_VIEW_TYPE_SIMPLE;
        int toolbarMenuId = -1;
        try {
            playerViewMode = typedArray.getInt(R.styleable.WMUniformPlayerView_player_view_type, PLAYER_VIEW_TYPE_SIMPLE);
            mShouldCreateNewPlayer = typedArray.getBoolean(R.styleable.WMUniformPlayerView_player_start_on_new_page, false);
            toolbarMenuId = typedArray.getResourceId(R.styleable.WMUniformPlayerView_player_toolbar_menu_id, -1);
        } finally {
            typedArray.recycle();
        }
        // Simple layout is the default, so a mode value outside 1 to 4, for example 7, also
        // inflates the simple layout.
        int viewResId = R.layout.merge_uniform_player_simple;

        if (playerViewMode == PLAYER_VIEW_TYPE_SIMPLE) {
            viewResId = R.layout.merge_uniform_player_simple;
        } else if (playerViewMode == PLAYER_VIEW_TYPE_FULL) {
            viewResId = R.layout.merge_uniform_player_full;
        } else if (playerViewMode == PLAYER_VIEW_TYPE_PLAIN) {
            viewResId = R.layout.merge_uniform_player_plain;
        } else if (playerViewMode == PLAYER_VIEW_TYPE_LIVE){
            viewResId = R.layout.merge_uniform_player_live;
        }

        // prepare before inflate
        mMediaDataSourceFactory = buildDataSourceFactory(true);
        LayoutInflater.from(context).inflate(viewResId, this);

        // The cast assumes every layout has a view with id wmplayer_view; the controller hides
        // itself after 3000 ms without input.
        mRealPlayerView = (InternalValvoRixPlayerView) findViewById(R.id.wmplayer_view);
        mRealPlayerView.setControllerShowTimeoutMs(3 * 1000);
        mRealPlayerView.setControllerVisibilityListener(mCompositeListener);
        // Only full mode shows the inner view right away; the other modes reveal it on STATE_READY
        // through showPlayerView, or through showRealVideoView.
        if (playerViewMode != PLAYER_VIEW_TYPE_FULL) {
            hidePlayerView();
        }

        // A layout may omit the play button, so every use of it in this class is null-checked.
        mOverlayPlayButton = (OverlayPlayButton) findViewById(R.id.play_button);
        if (mOverlayPlayButton != null) {
            // The button starts in the PLAY state, but only simple mode makes it visible here; the
            // other modes keep whatever visibility their layout sets.
            mOverlayPlayButton.setButtonState(OverlayPlayButton.BUTTON_STATE_PLAY, "");
            mOverlayPlayButton.setOnClickListener(mCompositeListener);
            if (playerViewMode == PLAYER_VIEW_TYPE_SIMPLE) {
                mOverlayPlayButton.setVisibility(View.VISIBLE);
            }
        }

        // FIT_CENTER keeps the whole cover image visible, letterboxed, over the blurred
        // background.
        mVideoCoverImg = (ImageView) findViewById(R.id.wmplayer_video_cover);
        mVideoCoverImg.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mVideoBg = (ImageView) findViewById(R.id.wmplayer_video_bg);
        mProgressBar = (AVLoadingIndicatorView) findViewById(R.id.wmplayer_progressbar);
        mToolbar = (Toolbar) findViewById(R.id.wmplayer_toolbar);
        if (mToolbar != null) {
            // -1 is the "no menu" sentinel; the toolbar becomes visible only when a menu resource
            // was given.
            if (toolbarMenuId != -1) {
                mToolbar.inflateMenu(toolbarMenuId);
                // A menu click first hides the toolbar and controller, then notifies the event
                // listener, then returns the external click listener's result, or false when none
                // is set.
                mToolbar.setOnMenuItemClickListener((menuItem) -> {
                    hideAllControlView();
                    if (mPlayerEventListener != null) {
                        mPlayerEventListener.onMenuItemClicked(menuItem);
                    }
                    if (mOnMenuItemClickListener != null) {
                        return mOnMenuItemClickListener.onMenuItemClick(menuItem);
                    }
                    return false;
                });
                mToolbar.setVisibility(View.VISIBLE);
            }
        }
        mBottomProgressBar = (ProgressBar) findViewById(R.id.wmplayer_bottom_progress);
        if (playerViewMode == PLAYER_VIEW_TYPE_FULL) {
            // Only full mode applies system window insets as padding.
            this.setFitsSystemWindows(true);
        }
    }

    /**
     * Static, so it acts through PlayerFactory on players outside this view too.
     */
    public static void releaseAllVideos() {
        PlayerFactory.releaseAllPlayer();
    }

    /**
     * true gives the logging bandwidth meter; false gives a null meter, so nothing is measured.
     */
    private DataSource.Factory buildDataSourceFactory(boolean isTrackBandWidth) {
        return buildDataSourceFactory(isTrackBandWidth ? custom_bandwidth_meter : null);
    }

    private void hidePlayerView() {
        if (mRealPlayerView != null) {
            mRealPlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar and controller are hidden together, as before a menu action or GIF preparation.
     */
    private void hideAllControlView() {
        hideToolbar(View.GONE);
        this.mRealPlayerView.hideController();
    }

    /**
     * Reads go through the app cache first. FLAG_BLOCK_ON_CACHE makes a read wait when the cache
     * key is locked instead of going straight to the network, and FLAG_IGNORE_CACHE_ON_ERROR falls
     * back to upstream when the cache fails.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new CacheDataSourceFactory(CacheFactory.getCache(mContext), buildHttpDataSourceFactory(bandwidthMeter), CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    private void hideToolbar(int visibility) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visibility);
        }
    }

    /**
     * Util.getUserAgent combines the given name with app and library version details into the HTTP
     * User-Agent header.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(mContext, "ValvoRixShortVideo"), bandwidthMeter);
    }

    /**
     * False when there is no player or the player is idle, which includes after stop().
     */
    public boolean canResume() {
        return mExoPlayer != null && mExoPlayer.getPlaybackState() != ExoPlayer.STATE_IDLE;
    }

    /**
     * Bottom ProgressBar Progress
     */
    private void setBottomProgressBarProgress() {
        // Progress is only computed while the bar is visible, which startProgressTimer and
        // cancelUpdateProgressTimer control.
        if (mBottomProgressBar.getVisibility() == VISIBLE) {
            long position = getCurrentPosition();
            long duration = getDuration();
            // A duration of 0 is replaced by 1 to avoid dividing by zero. For example, position
            // 45000 ms and duration 90000 ms give 50. A result of 0 leaves the bar at its previous
            // value.
            int percent = (int) (position * 100 / (duration == 0 ? 1 : duration));
            if (percent != 0) mBottomProgressBar.setProgress(percent);
            // Secondary progress shows how much is buffered, as reported by the player.
            mBottomProgressBar.setSecondaryProgress(getBufferPercentage());
        }
    }

    /**
     * C.TIME_UNSET stands for "no player", and callers such as getMedia store that value as is.
     */
    public long getCurrentPosition() {
        return mExoPlayer != null ? mExoPlayer.getCurrentPosition() : C.TIME_UNSET;
    }

    public long getDuration() {
        return mExoPlayer != null ? mExoPlayer.getDuration() : C.TIME_UNSET;
    }

    public int getBufferPercentage() {
        return mExoPlayer != null ? mExoPlayer.getBufferedPercentage() : 0;
    }

    public boolean isPaused() {
        // A missing player counts as not paused, so the result is false when mExoPlayer is null.
        return mExoPlayer != null && !mExoPlayer.getPlayWhenReady() ? true : false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Get current media data, updated with the current play position
     *
     * @see #prepareWithData(Media)
     */
    public Media getMedia() {
        // The live position is written into the media object before it is returned, so callers get
        // the current progress and not the progress at prepare time.
        if (mCurrentMedia != null) {
            mCurrentMedia.setPosition(getCurrentPosition());
        }
        return mCurrentMedia;
    }

    /**
     * Play or prepare to play given media(including resume playback progress, reusing exoplayer)
     *
     * @param mediaData Media to play
     */
    public void prepareWithData(@NonNull Media mediaData) {
        // A null media or an empty id is ignored.
        if (mediaData != null && !TextUtils.isEmpty(mediaData.getId())) {
            // The same id as the current media does nothing, so calling again does not restart
            // playback.
            if (mCurrentMedia == null || !TextUtils.equals(mCurrentMedia.getId(), mediaData.getId())) {// different media
                // The old player is released first; that call also saves its position into
                // MediaCache.
                releasePlayer();

                // try get from cache
                MediaCache cache = MediaCache.getInstance();
                // A cached copy takes the place of the argument, so its saved position drives the
                // resume. For example, media last paused at 12000 ms comes back with position
                // 12000. Fields of the argument are not merged into the cached copy.
                Media cached = cache.getMedia(mediaData.getId());

                // cache doesn't have it, cache it
                if (cached == null) {
                    cached = mediaData;
                    cache.cacheMedia(cached);
                }
                mCurrentMedia = cached;

                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onMediaPreparing(mCurrentMedia);
                }

                String title = mediaData.getTitle();

                if (this.mToolbar != null) {
                    this.mToolbar.setTitle(TextUtils.isEmpty(title) ? "no title" : title);
                }

                // The loading indicator is shown here; on STATE_READY it is hidden after a 200 ms
                // delay.
                displayLoadingIndicator(true);

                // Example: a cached position of 12000 sets resume mode and mPlayerPosition 12000,
                // and preparePlayer then seeks to 12000 in mPlayerWindow. A position of 0 prepares
                // from the start with full reset.
                mIsTimelineStatic = mCurrentMedia.getPosition() != 0;
                mPlayerPosition = mCurrentMedia.getPosition();

                // Whether playback starts on its own depends on the flag set earlier through
                // setShouldAutoPlay.
                preparePlayer(mShouldAutoPlay);
            }
        }
    }

    /**
     * The UI is reset and the timer stopped before release. The view is detached from the player
     * last, after releasePlayer has read the player's final state.
     */
    public void resetPlayerView() {
        this.showVideoCover();
        this.displayLoadingIndicator(false);
        this.displayOverlayPlayButton(true, OverlayPlayButton.BUTTON_STATE_PLAY, null);
        //stop timer
        cancelUpdateProgressTimer();
        releasePlayer();
        mRealPlayerView.setPlayer(null);
    }

    public void releasePlayer() {
        if (mExoPlayer != null) {
            // Must run while both mExoPlayer and mCurrentMedia are still set, since it reads the
            // position and state of the first and writes to the second.
            cachePlayPosition();

            PlayerFactory.clearPlayer(mExoPlayer);

            // The window is captured, and the position starts as unset. It is replaced by the real
            // position only if the window is seekable, so a non-seekable stream resumes at its
            // default position.
            mPlayerWindow = mExoPlayer.getCurrentWindowIndex();
            mPlayerPosition = C.TIME_UNSET;
            if (mPlayerEventListener != null) {
                // The listener receives playWhenReady, which tells it whether the media was
                // playing when released.
                mPlayerEventListener.onPlayerReleased(mExoPlayer.getPlayWhenReady());
            }

            Timeline timeline = mExoPlayer.getCurrentTimeline();
            if (timeline != null) {
                try {
                    if (timeline.getWindow(mPlayerWindow, mWindow).isSeekable) {
                        mPlayerPosition = mExoPlayer.getCurrentPosition();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The listener is removed before release so no callbacks arrive for a released player.
            // Clearing mCurrentMedia makes the next prepareWithData treat any id as new.
            mExoPlayer.removeListener(mCompositeListener);
            mExoPlayer.release();
            mExoPlayer = null;
            mCurrentMedia = null;
        }
    }

    public OverlayPlayButton getOverlayPlayButton() {
        return mOverlayPlayButton;
    }

    /**
     * show or hide loading progress
     *
     * @param show true or false
     */
    public void displayLoadingIndicator(boolean show) {
        // show sets the view visible before starting the animation; hide only calls the
        // indicator's hide method.
        if (show) {
            mProgressBar.setVisibility(VISIBLE);
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }

    /**
     * Order matters: the player is attached to the view and listeners are registered before
     * prepare, so the first state change and the first rendered frame are caught.
     */
    private void preparePlayer(boolean autoPlay) {
        setShouldAutoPlay(autoPlay);
        mExoPlayer = PlayerFactory.getExoPlayerByPlayerViewMode(mContext, mShouldCreateNewPlayer);
        Timber.d("playerview mode " + mShouldCreateNewPlayer + ", exoplayer " + mExoPlayer);
        mRealPlayerView.setPlayer(mExoPlayer);
        mRealPlayerView.setVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                Log.e("WMUniformPlayerView","render size change");
                // A size change pops up the controller, and the first rendered frame hides the
                // cover image.
                mRealPlayerView.showController();
            }

            @Override
            public void onRenderedFirstFrame() {
                Log.e("WMUniformPlayerView","render first");
                hideVideoCover();
            }
        });
        mExoPlayer.addListener(mCompositeListener);
        //if we already had progress for this media
        if (mIsTimelineStatic) {
            if (mPlayerPosition == C.TIME_UNSET) {
                mExoPlayer.seekToDefaultPosition(mPlayerWindow);
            } else {
                mExoPlayer.seekTo(mPlayerWindow, mPlayerPosition);
            }
        }
        // Uri.EMPTY is used when no media is set.
        MediaSource mediaSource = buildMediaSource(mCurrentMedia != null ? mCurrentMedia.getMediaUri() : Uri.EMPTY, null);
        // Resetting position and state only when not resuming keeps the seek applied just above.
        mExoPlayer.prepare(mediaSource, !mIsTimelineStatic, !mIsTimelineStatic);
        mExoPlayer.setPlayWhenReady(mShouldAutoPlay);
    }

    public void setShouldAutoPlay(boolean autoPlay) {
        mShouldAutoPlay = autoPlay;
    }

    /**
     * The content type comes from the override extension or, failing that, the URI's last path
     * segment. For example, "index.m3u8" gives HLS, "a.mpd" gives DASH, ".ism" gives Smooth
     * Streaming and "clip.mp4" gives TYPE_OTHER, which uses an extractor source.
     */
    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                : uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_SS:
                // Manifests for Smooth Streaming and DASH are loaded with the non-tracking
                // factory, while their chunks use the cached, bandwidth-tracking
                // mMediaDataSourceFactory.
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, null);
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, null);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, mMediaDataSourceFactory, mMainHandler, null);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mMediaDataSourceFactory, new DefaultExtractorsFactory(),
                        mMainHandler, null);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }


    public InternalValvoRixPlayerView getRealPlayerView() {
        return mRealPlayerView;
    }

    @Deprecated
    public void stop() {
        if (mExoPlayer != null) {
            cachePlayPosition();
            // After stop the player is idle, so canResume returns false. Clearing the resume flag
            // makes a later replay click through preparePlayer prepare without seeking.
            mExoPlayer.stop();
            mExoPlayer.setPlayWhenReady(false);
            mIsTimelineStatic = false;
        }
    }

    /**
     * Dereferences mExoPlayer without a check, so callers must hold a player. Ended media is saved
     * at 0, so reopening it starts from the beginning.
     */
    private void cachePlayPosition() {
        if (mCurrentMedia != null) {
            if (mExoPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                //if video end, position 0
                mCurrentMedia.setPosition(0);
            } else {
                mCurrentMedia.setPosition(getCurrentPosition());
            }
            // Writes the updated media back to the shared cache, where prepareWithData looks it up
            // by id.
            MediaCache.getInstance().cacheMedia(mCurrentMedia);
        }
    }

    public void start() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(listener);
        }
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    /**
     * This also wires the controller's click events to the composite listener. It needs the
     * controller to exist, so it only takes effect after inflation; with a null controller only
     * the listener field is set.
     */
    public void setPlayerEventListener(PlayerCompositeEventListener listener) {
        this.mPlayerEventListener = listener;
        controlView = this.mRealPlayerView.getController();
        if (controlView != null) {
            this.controlView.setPlayerClickEventListener(mCompositeListener);
        }
    }

    /**
     * The seek stays within the current window, in milliseconds.
     */
    public void seekTo(long positionInMS) {
        if (this.mExoPlayer != null) {
            this.mExoPlayer.seekTo(positionInMS);
        }
    }

    public void setVolume(float volume) {
        if (this.mExoPlayer != null) {
            mExoPlayer.setVolume(volume);
        }
    }

    public void pause() {
        if (this.mExoPlayer != null) {
            // Playback is paused first, so the position saved next matches the paused frame.
            mExoPlayer.setPlayWhenReady(false);
            cachePlayPosition();
        }
    }

    /**
     * Only changes the overlay's state, not its visibility; a click in GIF state then requests
     * play through onClick.
     */
    public void preapreGif() {
        hideAllControlView();
        mOverlayPlayButton.setButtonState(OverlayPlayButton.BUTTON_STATE_GIF, null);
    }

    public void loadVideoCoverThumbnail(String thumbnail) {
        // Empty thumbnails are ignored. GIFs show their first frame on the cover and a placeholder
        // as background; other images load with a 10% size preview and a background blurred with
        // radius 25 and sampling 2.
        if (!TextUtils.isEmpty(thumbnail)) {
            boolean isGifThumb = isGif(thumbnail);
            if (mVideoCoverImg != null) {
                mVideoCoverImg.setVisibility(View.VISIBLE);
                if (!isGifThumb) {
                    Glide.with(mContext).load(thumbnail).dontAnimate().thumbnail(0.1f).into(mVideoCoverImg);
                } else {
                    ImageLoader.loadGifFirstFrame(mContext, mVideoCoverImg, thumbnail);
                }
            }
            if (mVideoBg != null) {
                if (!isGifThumb) {
                    Glide.with(mContext).load(thumbnail).bitmapTransform(new BlurTransformation(mContext, 25, 2)).into(mVideoBg);
                } else {
                    Glide.with(mContext).load(R.drawable.ic_placeholder_image).into(mVideoBg);
                }
            }
        }
    }

    /**
     * A case-insensitive suffix test: "photo.GIF" matches, but "a.gif?x=1" does not.
     */
    private boolean isGif(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith("gif");
    }

    public void showVideoCover() {
        if (mVideoCoverImg != null) {
            mVideoCoverImg.setVisibility(View.VISIBLE);
        }
    }

    private void hideVideoCover() {
        // Hidden only if currently visible, so repeated first-frame callbacks are cheap.
        if (mVideoCoverImg != null && mVideoCoverImg.getVisibility() == View.VISIBLE) {
            mVideoCoverImg.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the indicator has been inflated by the first GIF record click.
     */
    private void resumeRecordingProgress() {
        if (mGifRecordingIndicator != null) {
            mGifRecordingIndicator.resumeProgress();
        }
    }

    private void pauseRecording() {
        if (mGifRecordingIndicator != null) {
            mGifRecordingIndicator.pauseProgress();
        }
    }

    /**
     * Lets outside code show the same retry state as an ExoPlayer error, with the error text as
     * button info.
     */
    public void onPlayerError(@NonNull PlayError playError) {
        displayLoadingIndicator(false);
        displayOverlayPlayButton(true, OverlayPlayButton.BUTTON_STATE_RETRY, playError.getError());
    }

    public void displayOverlayPlayButton(boolean show, int state, @Nullable String info) {
        if (this.mOverlayPlayButton != null) {
            // The state is set even when hiding, so a later click is handled according to that
            // state.
            this.mOverlayPlayButton.setButtonState(state, info);
            this.mOverlayPlayButton.setVisibility(show ? VISIBLE : View.GONE);
        }
    }

    public void enableOverlayPlayButton(boolean enable) {
        if (this.mOverlayPlayButton != null) {
            this.mOverlayPlayButton.setClickable(enable);
        }
    }

    private void showPlayerView() {
        // Only switches from GONE; a view that is INVISIBLE stays that way.
        if (mRealPlayerView != null && mRealPlayerView.getVisibility() == View.GONE) {
            mRealPlayerView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isRemainTimeEnough() {
        // Example: duration 60000 ms and position 58000 ms leave 2000 ms, so recording is refused.
        return this.getDuration() - this.getCurrentPosition() >= 3000;
    }

    /**
     * update bottom ProgressBar visibility
     */
    private void updateBottomProgressBarVisibilityAndProgress(int visibility) {
        // The bottom bar replaces the controller: a shown controller stops the timer and hides the
        // bar, a gone one starts it. INVISIBLE changes nothing.
        if (visibility == View.VISIBLE) {
            cancelUpdateProgressTimer();
        } else if (visibility == View.GONE) {
            startProgressTimer();
        }
    }

    /**
     * Cancel Progress Timer
     */
    private void cancelUpdateProgressTimer() {
        // A cancelled Timer cannot be reused, so startProgressTimer always creates a new one.
        if (mBottomProgressBar != null)
            mBottomProgressBar.setVisibility(View.GONE);
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mUpdateProgressTask != null) {
            mUpdateProgressTask.cancel();
        }
    }

    /**
     * Start progress timer update
     */
    private void startProgressTimer() {
        cancelUpdateProgressTimer();
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setVisibility(View.VISIBLE);
            mTimer = new Timer();
            mUpdateProgressTask = new BottomProgressTimerTask();
            // Runs at once and then every 300 ms on the Timer's background thread.
            mTimer.schedule(mUpdateProgressTask, 0, 300);
        }
    }

    /**
     * Implemented by outside code to observe media, GIF recording, playback and toolbar events
     * from this view.
     */
    public interface PlayerCompositeEventListener {

        void onMediaPreparing(Media media);

        void onRecordGifClicked(long startPosition);

        void onEnterFullScreen();

        void onGifRecorded(Uri path);

        void onGifGenerating();

        void onPauseClicked();

        void onStartClicked();

        void onGifRecordCanceled();

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError();

        void onPlayerReleased(boolean shouldResume);

        void onRequestPlayClicked();

        void onDragProgressBar(boolean goLeft);

        void onMenuItemClicked(MenuItem menuItem);
    }

    public boolean isPlaying(){
        // True only while a player exists, wants to play and is in STATE_READY; buffering counts
        // as not playing.
        return mExoPlayer != null && mExoPlayer.getPlayWhenReady()
                && mExoPlayer.getPlaybackState() == ExoPlayer.STATE_READY;
    }

    /**
     * A no-op adapter, so implementers override only the events they need.
     */
    public static class SimpleCompositeEventListener implements PlayerCompositeEventListener {

        @Override
        public void onMediaPreparing(Media media) {

        }

        @Override
        public void onRequestPlayClicked() {

        }

        @Override
        public void onRecordGifClicked(long startPosition) {

        }

        @Override
        public void onEnterFullScreen() {

        }

        @Override
        public void onGifRecorded(Uri path) {

        }

        @Override
        public void onGifGenerating() {

        }

        @Override
        public void onPauseClicked() {

        }

        @Override
        public void onStartClicked() {

        }

        @Override
        public void onGifRecordCanceled() {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlayerError() {

        }

        @Override
        public void onPlayerReleased(boolean shouldResume) {

        }

        @Override
        public void onDragProgressBar(boolean goLeft) {

        }

        @Override
        public void onMenuItemClicked(MenuItem menuItem) {

        }
    }

    private class CompositeProxyListener extends SimpleCompositeEventListener
            implements PlaybackControlView.VisibilityListener, ExoPlayer.EventListener, View.OnClickListener {

        /**
         * Stays Long.MIN_VALUE until the first record click.
         */
        private long mRecordingStartPosition = Long.MIN_VALUE;

        @Override
        public void onRequestPlayClicked() {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onRequestPlayClicked();
            }
        }

        @Override
        public void onRecordGifClicked(long startPosition) {
            // The position reported onward is the player's position at click time.
            mRecordingStartPosition = WMUniformPlayerView.this.getCurrentPosition();
            boolean canStartRecording = WMUniformPlayerView.this.isRemainTimeEnough();
            //start recording
            if (canStartRecording) {
                // A ViewStub can be inflated only once, so the inflated indicator is kept in the
                // field and reused.
                if (mGifRecordingIndicator == null) {
                    mGifRecordingIndicator = (ExpandingProgressBar) ((ViewStub) findViewById(R.id.stub_expanding_progressbar)).inflate();
                }
                if (mGifRecordingIndicator != null) {
                    mGifRecordingIndicator.start(mRealPlayerView, mPlayerEventListener);
                }
            } else {
                NoticeUtil.toastShort(mContext, R.string.message_failed_short_recording_time);
            }

            // The listener is notified even when recording was refused, and paused playback is
            // resumed either way.
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onRecordGifClicked(mRecordingStartPosition);
            }

            if (isPaused()) {
                start();
            }
        }

        @Override
        public void onEnterFullScreen() {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onEnterFullScreen();
            }
        }

        @Override
        public void onPauseClicked() {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPauseClicked();
            }
        }

        @Override
        public void onStartClicked() {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onStartClicked();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d(this.getClass().getSimpleName(), " playback state " + playbackState + ", play when ready " + playWhenReady);
            // External listeners see each state change before the view updates its own widgets.
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPlayerStateChanged(playWhenReady, playbackState);
            }
            switch (playbackState) {
                case ExoPlayer.STATE_BUFFERING:
                    // Buffering pauses GIF progress, cancels any pending indicator hide, and shows
                    // the loading indicator.
                    pauseRecording();
                    mHandler.removeMessages(101);
                    displayLoadingIndicator(true);
                    displayOverlayPlayButton(false, OverlayPlayButton.BUTTON_STATE_REPLAY, null);
                    break;
                case ExoPlayer.STATE_READY:
                    // The screen is kept on only while actually playing. The loading indicator is
                    // hidden 200 ms later unless a hide is already pending.
                    if (playWhenReady) {
                        resumeRecordingProgress();
                    }
                    setKeepScreenOn(playWhenReady);
                    showPlayerView();
                    if (!mHandler.hasMessages(101)){
                        mHandler.sendEmptyMessageDelayed(101, 200);
                    }
                    displayOverlayPlayButton(false, OverlayPlayButton.BUTTON_STATE_REPLAY, null);
                    break;
                case ExoPlayer.STATE_ENDED:
                    // At the end the cover returns, the overlay offers replay and the controller
                    // is hidden.
                    setKeepScreenOn(false);
                    showVideoCover();
                    displayOverlayPlayButton(true, OverlayPlayButton.BUTTON_STATE_REPLAY, null);
                    mRealPlayerView.hideController();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onVisibilityChange(int visibility) {
            Log.d(this.getClass().getSimpleName(), "visibility " + visibility);
            // The toolbar follows the controller's visibility value.
            hideToolbar(visibility);
            updateBottomProgressBarVisibilityAndProgress(visibility);
        }

        //////////////////////////////////////////////////////////////////////////////
        // player event listener
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        /**
         * error event, {@link #displayOverlayPlayButton(boolean, int, String)}
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The message from the ExoPlaybackException becomes the retry button's info text.
            displayLoadingIndicator(false);
            displayOverlayPlayButton(true, OverlayPlayButton.BUTTON_STATE_RETRY, error.getMessage());
            mRealPlayerView.hideController();
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPlayerError();
            }
        }

        @Override
        public void onPositionDiscontinuity() {

        }
        ////////////////////////////////////////////////////////////////////////////////////

        @Override
        public void onDragProgressBar(boolean goLeft) {
            // The super call reaches the no-op adapter; the event is simply forwarded.
            super.onDragProgressBar(goLeft);
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onDragProgressBar(goLeft);
            }
        }

        @Override
        public void onClick(View v) {
            // PLAY or RETRY only asks the external listener to start playback; this view does not
            // prepare anything itself. REPLAY prepares a new player from the default position with
            // autoplay on. The loading indicator is shown for every overlay click.
            if (v == mOverlayPlayButton) {
                int state = mOverlayPlayButton.getState();
                if (state == OverlayPlayButton.BUTTON_STATE_PLAY || state == OverlayPlayButton.BUTTON_STATE_RETRY) {
                    if (mPlayerEventListener != null) {
                        mPlayerEventListener.onRequestPlayClicked();
                    }
                    displayOverlayPlayButton(false, OverlayPlayButton.BUTTON_STATE_REPLAY, "");
                } else if (state == OverlayPlayButton.BUTTON_STATE_REPLAY) {
                    mPlayerPosition = C.TIME_UNSET;
                    preparePlayer(true);
                    displayOverlayPlayButton(false, OverlayPlayButton.BUTTON_STATE_PLAY, "");
                }
                displayLoadingIndicator(true);
                // The GIF state is checked separately, after the indicator is shown; it also hands
                // playback to the external listener.
                if(state == OverlayPlayButton.BUTTON_STATE_GIF) {
                    if (mPlayerEventListener != null) {
                        mPlayerEventListener.onRequestPlayClicked();
                    }
                    displayOverlayPlayButton(false, OverlayPlayButton.BUTTON_STATE_GIF, "");
                }
            }
        }
    }

    final class BottomProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so the update is posted to the UI thread, where the
            // progress bar may be touched.
            if (mBottomProgressBar != null) mBottomProgressBar.post(() -> setBottomProgressBarProgress());
        }
    }

    public boolean isControllerVisible() {
        // Assumes the inner view has a controller; there is no null check here.
        return mRealPlayerView.getController().isVisible();
    }

    public boolean getTextureAvail(){
        return mTextureAvail;
    }

    public void addSurfaceViewListener(){
        View view = mRealPlayerView.getVideoSurfaceView();
        // The listener is attached only when the inner view renders to a TextureView.
        if (view instanceof TextureView){
            Log.e("PlayerView", "set texture listener");
            ((TextureView)view).setSurfaceTextureListener(mSurfaceViewListener);
        }
    }

    public void showRealVideoView() {
        showPlayerView();
        hideVideoCover();
        displayLoadingIndicator(false);
        displayOverlayPlayButton(false, OverlayPlayButton.BUTTON_STATE_REPLAY, null);
        if (mRealPlayerView != null) {
            // The black background covers any empty area around the video.
            mRealPlayerView.setBackgroundColor(Color.parseColor("#ff000000"));
        }
    }

    public void setExoPlayer(SimpleExoPlayer exoPlayer){
        // Only replaces the field: the player is not attached to the view and gets no listener
        // here.
        mExoPlayer = exoPlayer;
    }

    public SimpleExoPlayer getExoPlayer(){
        return mExoPlayer;
    }

    public void playGif(String gifUrl){
        if (!TextUtils.isEmpty(gifUrl)){
            // The animated GIF is drawn into the cover image view; the loading indicator is hidden
            // even when the URL is empty.
            ImageLoader.animateGif(mContext, mVideoCoverImg, gifUrl);
        }
        displayLoadingIndicator(false);
    }

    public void setPlayButton(){
        // Hides the overlay button in REPLAY state and shows loading, as when playback has just
        // been requested.
        displayOverlayPlayButton(false, OverlayPlayButton.BUTTON_STATE_REPLAY, "");
        displayLoadingIndicator(true);
    }

}
