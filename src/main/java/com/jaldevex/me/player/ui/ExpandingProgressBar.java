/*
 * Overlay that records an 8-second GIF from the player's TextureView while showing its progress.
 * start saves the playback position, resets the UI and posts a tick every 200 ms; each tick copies
 * the current video frame to a RecordingHandler on a background HandlerThread and advances two
 * progress bars. After 3 s the UI turns blue and stop becomes available. Reaching 100% or tapping
 * stop runs finishRecording, which asks the handler to close the GIF and hides the view 3 s later.
 * Cancel seeks back to the saved position and stops the thread, and the handler reports the
 * finished file through finishGeneratingGif.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Process;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.skyfishjy.library.RippleBackground;
import com.jaldevex.me.player.R;
import com.jaldevex.me.player.effects.RecordingHandler;

public class ExpandingProgressBar extends PercentRelativeLayout{

    /**
     * Total recording length in milliseconds; progress is mAccumulatedTime as a percentage of
     * this.
     */
    private static final int TOTAL_TIMES = 8000;
    private static final int MAX_PROGRESS = 100;
    /**
     * Tick interval in milliseconds; RecordingHandler uses the same 200 ms as its GIF frame delay.
     */
    public static final int UPDATE_DELAYS = 200;

    private final RoundCornerProgressBar mLeftProgressBar;
    private final RoundCornerProgressBar mRightProgressBar;
    private ImageView mLeftCriterionImg;
    private final ImageView mRightCriterionImg;

    private View mStopRecordingBtn;
    private View mCancelBtn;
    private TextView mNoticeTV;
    /**
     * Milliseconds recorded so far, raised by UPDATE_DELAYS on each tick and set to 0 by reset.
     */
    private int mAccumulatedTime;
    private RippleBackground mRippleBackgroundView;
    /**
     * Set by a cancel or stop tap, or when the recording ends. pauseProgress and resumeProgress
     * then leave the tick alone, so an ended recording cannot restart.
     */
    private boolean mShouldRestart;
    /**
     * Makes the 3-second switch to the blue, shareable state run only once per recording.
     */
    private boolean mHasUpdated;
    private WMUniformPlayerView.PlayerCompositeEventListener mPlayerEventListener;
    private InternalValvoRixPlayerView mRealPlayerView;
    /**
     * Long.MIN_VALUE marks that cancelRecording has already seeked back, so a second cancel does
     * not seek again.
     */
    private long mRecordingStartPosition;
    private RecordingHandler mRecordingHandler;
    /**
     * Created on the first recorded frame and set back to null by releaseRecordingThread, together
     * with mRecordingHandler.
     */
    private HandlerThread mRecordingThread;

    public ExpandingProgressBar(Context context) {
        this(context, null);
    }

    public ExpandingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.expanding_progressbar, this);
        mLeftProgressBar = (RoundCornerProgressBar) findViewById(R.id.left);
        mRightProgressBar = (RoundCornerProgressBar) findViewById(R.id.right);
        mLeftCriterionImg = (ImageView) findViewById(R.id.criterion_left);
        mRightCriterionImg = (ImageView) findViewById(R.id.criterion_right);
        mRippleBackgroundView = (RippleBackground) findViewById(R.id.ripple_background);
        mCancelBtn = findViewById(R.id.cancel);
        // The null checks let the listeners be skipped when the inflated layout lacks these views.
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(mOnClickListener);
        }
        mNoticeTV = (TextView) findViewById(R.id.notice);
        mStopRecordingBtn = findViewById(R.id.stop_recording);
        if (mStopRecordingBtn != null) {
            mStopRecordingBtn.setOnClickListener(mOnClickListener);
            // Stop stays disabled until 3 s have been recorded; the progress tick enables it.
            mStopRecordingBtn.setEnabled(false);
        }
    }

    private void recordOneFrame(){
        if(mRealPlayerView != null){
            // On the first frame, or after the thread was released, a new thread and handler are
            // made; the handler's constructor opens a new GIF file.
            if (mRecordingThread == null) {
                mRecordingThread = new HandlerThread("RecordingGifThread",
                        Process.THREAD_PRIORITY_BACKGROUND);
                mRecordingThread.start();
                mRecordingHandler = new RecordingHandler(this,mRecordingThread.getLooper());
            }
            // The cast needs the player's video surface to be a TextureView; getBitmap copies the
            // current frame on this thread before it goes to the recording thread.
            TextureView textureView = (TextureView) mRealPlayerView.getVideoSurfaceView();
            mRecordingHandler.recordOneFrame(textureView.getBitmap());
        }
    }

    private void cancelRecording(){
        if(mPlayerEventListener != null){
            mPlayerEventListener.onGifRecordCanceled();
        }
        // The seek happens only once per recording; start stores a fresh position each time.
        if(mRecordingStartPosition != Long.MIN_VALUE ){
            mRealPlayerView.getPlayer().seekTo(mRecordingStartPosition);
            mRecordingStartPosition = Long.MIN_VALUE;
        }
        releaseRecordingThread();
    }

    private void releaseRecordingThread() {
        if (mRecordingThread != null) {
            // From API 18, quitSafely still runs messages that are already due, such as a queued
            // finish request, before the looper stops; quit on older versions discards all pending
            // messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
                mRecordingThread.getLooper().quitSafely();
            }else{
                mRecordingThread.getLooper().quit();
            }
        }
        // With the handler cleared, the next recorded frame builds a new thread, handler and
        // output file.
        mRecordingHandler = null;
        mRecordingThread = null;
    }

    public void resumeProgress(){
        // After a stop, cancel or automatic end, resuming does nothing, so a finished recording
        // cannot pick up ticking again.
        if(!mShouldRestart){
            postDelayed(mUpdateProgressTask, UPDATE_DELAYS);
        }
    }

    private final Runnable mUpdateProgressTask = new Runnable() {
        @Override public void run() {
            mAccumulatedTime += UPDATE_DELAYS;
            // Example: on tick 15, 3000 / 8000 * 100 = 37.5%; each tick adds 2.5%, so frames are
            // taken on ticks 1 to 39 and tick 40 reaches 100% and finishes.
            float progress = (float) mAccumulatedTime * 1.0f / TOTAL_TIMES * 100;
            Log.d(ExpandingProgressBar.class.getSimpleName(), "progress " + progress);
            Context context = getContext();
            // Fires on the first tick at or past 3000 ms, which is tick 15, and only while the
            // recording has not yet reached TOTAL_TIMES.
            if (mAccumulatedTime >= 3000 && mAccumulatedTime < TOTAL_TIMES && !mHasUpdated) {
                mLeftProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.blue));
                mRightProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.blue));
                mLeftCriterionImg.setImageResource(R.drawable.rectangle_blue);
                mRightCriterionImg.setImageResource(R.drawable.rectangle_blue);
                mNoticeTV.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_blue));
                mNoticeTV.setText(context.getString(R.string.click_to_share));
                mRippleBackgroundView.startRippleAnimation();
                mStopRecordingBtn.setEnabled(true);
                mHasUpdated = true;
            }
            if (progress < MAX_PROGRESS) {
                recordOneFrame();
                mRightProgressBar.setProgress(progress);
                mLeftProgressBar.setProgress(progress);
                // Each tick schedules the next one, so the loop stops once a tick is removed or
                // this branch is not taken.
                postDelayed(mUpdateProgressTask, UPDATE_DELAYS);
            } else {
                finishRecording();
            }
        }
    };

    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override public void onClick(View v) {
            // Set before either branch, so later pause and resume calls leave the ended recording
            // alone.
            mShouldRestart = true;
            if (mCancelBtn == v) {
                cancelRecording();
                // Cancel removes the pending tick and hides the view at once; no GIF is generated.
                removeCallbacks(mUpdateProgressTask);
                setVisibility(GONE);
            } else if (mStopRecordingBtn == v) {
                finishRecording();
            }
        }
    };

    private final Runnable mHideTask = new Runnable() {
        @Override public void run() {
            setVisibility(GONE);
        }
    };

    private void finishRecording(){
        // Also set here because the automatic end at 100% reaches this method without a click.
        mShouldRestart = true;
        removeCallbacks(mUpdateProgressTask);
        Context context = getContext();
        mRightProgressBar.setVisibility(GONE);
        mLeftProgressBar.setVisibility(GONE);
        mLeftCriterionImg.setVisibility(GONE);
        mRightCriterionImg.setVisibility(GONE);
        mRippleBackgroundView.stopRippleAnimation();
        mStopRecordingBtn.setEnabled(false);
        mNoticeTV.setText(context.getString(R.string.recording_done));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_expanding_progressbar));
        // generateGif only queues the finish request, so the hide below is timed from now and does
        // not wait for the GIF file.
        generateGif();
        postDelayed(mHideTask, 3000);
    }

    private void generateGif(){
        if(mPlayerEventListener != null){
            mPlayerEventListener.onGifGenerating();
        }
        // If no frame was ever recorded there is no handler, so only onGifGenerating fires and no
        // file is reported.
        if(mRecordingHandler != null){
            mRecordingHandler.beginGenerating();
        }
    }

    public void pauseProgress() {
        // pauseProgress only removes the tick while recording is still active; resumeProgress
        // posts it again later.
        if(!mShouldRestart){
            removeCallbacks(mUpdateProgressTask);
        }
    }

    public void start(final InternalValvoRixPlayerView playerView,
            WMUniformPlayerView.PlayerCompositeEventListener playerCompositeEventListener) {
        mPlayerEventListener = playerCompositeEventListener;
        mRealPlayerView = playerView;
        // Saved so cancelRecording can seek the player back to where recording began.
        mRecordingStartPosition = playerView.getPlayer().getCurrentPosition();
        reset();
        // Removing a pending tick and a pending hide from an earlier run keeps that run's 3-second
        // hide from closing this new recording.
        removeCallbacks(mUpdateProgressTask);
        removeCallbacks(mHideTask);
        // A handler kept from an earlier run gets a new output file here; on the first run its
        // constructor has already opened one.
        if(mRecordingHandler != null){
            mRecordingHandler.startGifEncoder();
        }
        postDelayed(mUpdateProgressTask, UPDATE_DELAYS);
    }

    public void finishGeneratingGif(final Uri uri){
        if(mPlayerEventListener != null){
            // Called from the recording thread, so the callback is posted to run on the view's
            // thread.
            post(new Runnable() {
                @Override public void run() {
                    mPlayerEventListener.onGifRecorded(uri);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the recording thread when the view leaves the window, so its looper does not keep
        // running.
        releaseRecordingThread();
    }

    private void reset() {
        // Clearing mShouldRestart lets pauseProgress and resumeProgress control the tick again for
        // the new recording.
        mShouldRestart = false;
        mAccumulatedTime = 0;
        mHasUpdated = false;
        setVisibility(VISIBLE);
        mLeftProgressBar.setVisibility(VISIBLE);
        mRightProgressBar.setVisibility(VISIBLE);
        mLeftCriterionImg.setVisibility(VISIBLE);
        mRightCriterionImg.setVisibility(VISIBLE);
        mRippleBackgroundView.stopRippleAnimation();
        mRightCriterionImg.setImageResource(R.drawable.rectangle_red);
        mLeftCriterionImg.setImageResource(R.drawable.rectangle_red);
        mLeftProgressBar.setProgress(0);
        mRightProgressBar.setProgress(0);
        Context context = getContext();
        mLeftProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.red));
        mRightProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.red));
        setBackgroundColor(Color.TRANSPARENT);
        mNoticeTV.setText(context.getString(R.string.record_for_3_seconds));
        mNoticeTV.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_red));
    }
}
