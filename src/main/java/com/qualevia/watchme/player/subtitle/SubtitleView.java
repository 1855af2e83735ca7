/*
 * Shows SubRip subtitles in step with a MediaPlayer. Rendering starts when a data source is set or
 * the view is attached: a new background HandlerThread parses the file into a SparseArray of cues
 * keyed by start time in ms, then polls the player every 100 ms and binary-searches for the cue
 * that covers the position. A matched cue goes to the UI thread through run(), which shows the
 * trimmed text and schedules HideSubtitleTask for the cue's length. Stopping, and detaching from
 * the window, set a flag that ends the polling loop and quit the thread. setPlayer must be called
 * first, or sampling does nothing.
 */
package com.qualevia.watchme.player.subtitle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalbevel.watchmee.android.player.R;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.NumberUtil;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import timber.log.Timber;

public class SubtitleView extends AppCompatTextView implements Runnable {
    /**
     * Polling interval, so a cue can appear up to about this many ms after its start time.
     */
    private static final int SAMPLE_STEP_MILLIS = 100;

    public static final int MSG_PARSE_MEDIA_MIME_SUBRIP = 1;

    private static final int MSG_SAMPLE_TEXT_SUBRIP = 2;

    /**
     * A single instance, so run() can cancel the hide that is still pending from the previous cue
     * before scheduling a new one.
     */
    private final  HideSubtitleTask mHideSubtitleTask = new HideSubtitleTask();

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    public @interface RenderingMessage {
    }

    private MediaPlayer mMediaPlayer;
    private String mSubtitleFilePath;
    private String mMimeType;

    private SubtitleHandler mSubtitleHandler;
    private HandlerThread mSampleThread;
    /**
     * Written on the sampling thread in notifyRenderingTimedText and read on the UI thread in
     * run().
     */
    private TimedText mTimedText;
    /**
     * The last cue posted for display; a cue with the same text is not posted again until
     * HideSubtitleTask clears this.
     */
    private TimedText mPreCachedText;

    /**
     * Compared with Gravity.TOP in adjustMarginsBasedOnPosition; any other value is handled as the
     * bottom case.
     */
    @SubtitlePosition
    private int mSubtitlePosition;

    /**
     * In ms and subtracted from the play position, so a positive value shows each cue later by
     * that amount.
     */
    private int mOffset;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(MediaPlayer player) {
        mMediaPlayer = player;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Does nothing until a subtitle path has been set; otherwise this restarts parsing and
        // sampling on a new thread.
        startSubtitleRendering();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSubtitleRendering();
    }

    /**
     * Takes effect at the next sample, since each poll reads mOffset again; no restart is needed.
     */
    public void adjustTimeline(int offset) {
        mOffset = offset;
    }

    @Override
    public void run() {
        // Runs on the UI thread through post(this). For a cue from 00:00:01,000 to 00:00:03,500,
        // the text stays for 3500 - 1000 = 2500 ms before the hide task runs.
        if (mTimedText != null && !TextUtils.isEmpty(mTimedText.mText)) {
            // 顯示這段字幕時就把之後要執行的隱藏字幕工作移除，不然會有競爭問題
            removeCallbacks(mHideSubtitleTask);

            if (getVisibility() == INVISIBLE) {
                setVisibility(VISIBLE);
            }

            // 某些影片的字幕前後會有空格
            setText(mTimedText.mText.trim());

            // 字幕顯示時間到了自動隱藏字幕
            postDelayed(mHideSubtitleTask, mTimedText.mTo - mTimedText.mFrom);
        }
    }

    /**
     * Called on the sampling thread; only the view's post queue reaches the UI thread.
     */
    private void notifyRenderingTimedText(TimedText text) {
        Timber.d("timed text " + text);
        // 儲存 TimedText 供 UI thread 顯示
        mTimedText = text;
        post(this);
    }

    /**
     * Both values must be non-empty; otherwise a warning is logged and the previous source stays
     * unchanged.
     */
    public void setSubtitleDataSource(String mimeType, String path) {
        if (TextUtils.isEmpty(mimeType)) {
            Log.w("SubtitleView", "mime type must not be null");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            Log.w(getClass().getSimpleName(), " subtitle file path is empty");
            return;
        }

        mSubtitleFilePath = path;
        mMimeType = mimeType;
        startSubtitleRendering();
    }

    /**
     * If rendering was never started, there is no handler and the view's visibility is left as it
     * is.
     */
    public void stopSubtitleRendering() {
        if (mSubtitleHandler != null) {
            // The flag is read by the loop between sleeps, so a loop that is running stops within
            // about one interval; quit then stops the looper from taking further messages.
            mSubtitleHandler.stop();
            if (mSampleThread != null) {
                mSampleThread.quit();
            }

            setVisibility(INVISIBLE);
        }
    }

    /**
     * Any earlier handler is stopped and its thread quit first, so the old loop leaves at its next
     * flag check and cannot go on posting alongside the new one.
     */
    public void startSubtitleRendering() {
        if (!TextUtils.isEmpty(mSubtitleFilePath)) {
            if (mSubtitleHandler != null) {
                mSubtitleHandler.stop();
            }
            if (mSampleThread!= null) {
                mSampleThread.quit();
            }

            // A new thread is needed on each start, because a thread that has quit cannot be
            // started again.
            mSampleThread = new HandlerThread("SubtitleSample", Process.THREAD_PRIORITY_BACKGROUND);

            mSampleThread.start();
            // getLooper blocks until the new thread has prepared its looper, so the handler is
            // bound to a ready queue.
            mSubtitleHandler = new SubtitleHandler(mSampleThread.getLooper());
            mSubtitleHandler.start();

            int msgWhat;

            // Every mime type, including an unknown one, takes the SubRip path.
            switch (mMimeType) {
                // TODO to add more mime type
                case "application/x-subrip":
                default:
                    msgWhat = MSG_PARSE_MEDIA_MIME_SUBRIP;
                    break;
            }

            Message msg = mSubtitleHandler.obtainMessage(msgWhat);
            // The file path is carried as the message object and cast back to String in
            // handleMessage.
            msg.obj = mSubtitleFilePath;
            msg.sendToTarget();

            setVisibility(VISIBLE);
        }
    }

    // 播放位置扣掉時間軸偏移；讀取失敗時回傳 Integer.MIN_VALUE
    private synchronized int getPositionCompoundOffset() {
        int playPosition = Integer.MIN_VALUE;
        try {
            // Subtracting the offset shifts the timeline, e.g. position 10000 with offset 500 is
            // matched as 9500. Any failure, such as no player set, yields Integer.MIN_VALUE, which
            // ends sampling.
            playPosition = mMediaPlayer.getCurrentPosition() - mOffset;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playPosition;
    }

    @SuppressLint("WrongConstant")
    public void setSubtitleViewPosition(@SubtitlePosition int position) {
        // The left and right margins come from spacing_large, and the position is ORed with
        // CENTER_HORIZONTAL; for example, Gravity.BOTTOM becomes bottom-centred.
        FrameLayout.LayoutParams lp = getLayParams();
        Resources resources = getContext().getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.spacing_large);
        lp.rightMargin = margin;
        lp.leftMargin = margin;
        mSubtitlePosition = position;
        lp.gravity = position | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lp);
    }

    /**
     * Top position: 70 dp top margin while the controls show, 16 dp otherwise; any other position:
     * a 48 dp or 16 dp bottom margin. setMargins also sets the left and right margins to 0.
     */
    public void adjustMarginsBasedOnPosition(boolean controlsVisible) {
        Context context = getContext();
        FrameLayout.LayoutParams lp = getLayParams();

        if (mSubtitlePosition == Gravity.TOP) {
            int margin = controlsVisible ?
                    DensityUtil.dip2px(context, 70f) : DensityUtil.dip2px(context, 16f);
            lp.setMargins(0, margin, 0, 0);
        } else {
            int margin = controlsVisible ?
                    DensityUtil.dip2px(context, 48f) : DensityUtil.dip2px(context, 16f);
            lp.setMargins(0, 0, 0, margin);
        }
        setLayoutParams(lp);
    }

    @NonNull
    private FrameLayout.LayoutParams getLayParams() {
        // The cast requires FrameLayout params; other parent params throw ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Before the view has params, new wrap-content ones are made, and the caller applies them
        // with setLayoutParams.
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }

    // Task to notify subtitle hide.
    private class HideSubtitleTask implements Runnable {
        @Override
        public void run() {
            // 字幕顯示時間到了自動隱藏字幕
            if (getVisibility() == VISIBLE) {
                setVisibility(INVISIBLE);
            }
            // A hidden cue may show again, as after a seek back or for a next cue with its text.
            mPreCachedText = null;
        }
    }

    /**
     * One cue: start and end in ms and its text lines, each followed by a newline.
     */
    private static class TimedText {
        String mText;
        int    mFrom;
        int    mTo;

        public TimedText(int from, int to, String text) {
            mFrom = from;
            mTo = to;
            mText = text;
        }

        @Override
        public String toString() {
            return "TimedText{" +
                    "mText='" + mText + '\'' +
                    ", mFrom=" + mFrom +
                    ", mTo=" + mTo +
                    '}';
        }
    }

    private class SubtitleHandler extends Handler {
        /**
         * Written by stop and start on the calling thread and read by the loop on the sampling
         * thread, which is why it is volatile.
         */
        private volatile boolean mStopSample;
        private boolean mParsed;
        /**
         * Keyed by start ms; append falls back to put for a key that is not larger, so a cue with
         * a repeated start time replaces the earlier one.
         */
        private SparseArray<TimedText> mTimedTextArray = new SparseArray<>();

        public SubtitleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // parse media mime type file as the obj of msg.
                case MSG_PARSE_MEDIA_MIME_SUBRIP:

                    // Parsing happens once per start; stop() clears the flag.
                    if (!mParsed) {
                        parseSubRipSubtitle((String) msg.obj);

                        Timber.d("parse sample files");

                        mParsed = true;
                    }

                    // Sampling is queued on this same thread, which it then holds in a loop until
                    // stopped.
                    Message newMsg = obtainMessage(MSG_SAMPLE_TEXT_SUBRIP);
                    sendMessage(newMsg);
                    break;

                case MSG_SAMPLE_TEXT_SUBRIP:
                    // 雖然在 stop 時，已經沒辦法發 message，但是在執行這個 sample 還是可能空值。
                    if (mMediaPlayer != null) {
                        sampleSubtitle();
                    }
                    break;

                default:
                    break;
            }
        }

        void stop() {
            mStopSample = true;
            mParsed = false;
            // The cues are left in place: the sampling loop may still be reading them on its own
            // thread, and a handler is never started again (each start makes a new one).
        }

        void start() {
            mStopSample = false;
        }

        // 開始 sample 字幕，如果時間沒有符合，會繼續判斷下個時間，
        // 直到 stop sample 方法被呼叫或播放位置無效。
        private void sampleSubtitle() {
            // The size is read once, which is safe because parsing finished before sampling was
            // queued.
            final int size = mTimedTextArray.size();
            int startPoint;
            int duration;
            try {
                // Read once; a duration of 0 or less disables the end-of-media check below.
                duration = mMediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // With no cues, the loop never runs and the method returns at once.
            while (size > 0) {
                // stop sample flag check always
                if (mStopSample) {
                    // The flag is reset so that the handler's state is clear when the loop exits.
                    mStopSample = false;
                    break;
                }

                try {
                    Thread.sleep(SAMPLE_STEP_MILLIS);

                    // With no player, the loop only sleeps and checks the flag again.
                    if (mMediaPlayer != null) {
                        int playPosition = getPositionCompoundOffset();
                        // Reaching a known duration ends sampling; it does not resume until
                        // rendering is started again.
                        if (playPosition != Integer.MIN_VALUE
                                && (duration <= 0 || playPosition < duration)) {
                            startPoint = 0;
                            int endPoint = size - 1;

                            // Binary search over start times, which SparseArray keeps ascending;
                            // the loop is capped at size steps. The lower bound moves past bIndex,
                            // so the last cue is reached too.
                            for (int i = 0; i < size; i++) {
                                int bIndex = (startPoint + endPoint) / 2;
                                int key = mTimedTextArray.keyAt(bIndex);
                                // Example with keys 1000, 4000, 8000 and the 4000 cue ending at
                                // 6000: at 5000, bIndex 1 has key 4000 < 5000 and 5000 <= 6000, so
                                // that cue is shown; at 7000, 7000 > 6000 moves the search on, key
                                // 8000 narrows endPoint to 2, and after three steps nothing
                                // matches and no cue is posted.
                                if (playPosition > key) {
                                    startPoint = bIndex + 1;
                                    TimedText timedText  = mTimedTextArray.get(key);
                                    if (timedText != null) {
                                        if (playPosition <= timedText.mTo) {
                                            notifyGetSamplePoint(timedText);
                                            break;
                                        }
                                    }
                                } else if (playPosition < key) {
                                    endPoint = bIndex;
                                    // The position lies before the first cue's start, so no cue
                                    // can match.
                                    if (endPoint == 0) {
                                        break;
                                    }
                                } else {
                                    // The position equals a cue's start exactly.
                                    notifyGetSamplePoint(mTimedTextArray.get(key));
                                    break;
                                }
                            }
                        } else {
                            // 播放位置無效或已到影片結尾，停止 sample
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // notify ui thread to show the subtitle as the timed-text
        private void notifyGetSamplePoint(TimedText text) {
            if (text != null) {
                // A cue with the same text as the last one shown is not posted again until it
                // hides; mPreCachedText is kept across stop.
                if (mPreCachedText == null ||!TextUtils.equals(mPreCachedText.mText, text.mText)) {
                    notifyRenderingTimedText(text);
                    // Recorded so that the following polls inside the same cue do not post it
                    // again every 100 ms.
                    mPreCachedText = text;
                }
            }
        }

        // parse timed-text (store to the array with the begin/end time)
        private boolean parseSubRipSubtitle(String path) {
            LineNumberReader reader = null;
            try {
                // Reads the file with the platform default charset, since FileReader is given
                // none.
                reader = new LineNumberReader(new FileReader(path));
                StringBuilder builder = new StringBuilder();

                String line;

                int startMills = 0;
                int toMills = 0;

                while ((line = reader.readLine()) != null) {
                    // Times are parsed from the text on either side of the arrow with the pattern
                    // HH:mm:ss,SSS.
                    if (line.contains("-->")) {
                        String[] timeCodes = line.split("-->");

                        startMills = (int) DateTimeUtil.stringToMills(timeCodes[0],
                                "HH:mm:ss,SSS");
                        toMills = (int) DateTimeUtil.stringToMills(timeCodes[1], "HH:mm:ss,SSS");
                    } else if (TextUtils.isEmpty(line.trim())) {
                        // A cue is stored only at the blank line after it and only if both times
                        // are nonzero, so a cue starting at 0 ms, or the last cue with no blank
                        // line after it, is dropped. A dropped cue's text is cleared too.
                        if (startMills != 0 && toMills != 0 && builder.length() > 0) {
                            TimedText text = new TimedText(startMills, toMills, builder.toString());
                            mTimedTextArray.append(startMills, text);
                        }
                        builder.delete(0, builder.length());
                    } else {
                        // Lines that are only an integer, such as cue indices, are skipped, so a
                        // subtitle line made only of digits (for example "42") is dropped as well.
                        if (!NumberUtil.isInteger(line)) {
                            builder.append(line).append("\n");
                        }
                    }
                }

                // Returns true when the whole file was read, even if no cue was stored, and false
                // after an IOException.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed whether parsing finishes or fails.
                FileUtil.close(reader);
            }

            return false;
        }
    }
}
