/*
 * Records what happens in the player and reports each event to analytics through WMAnalytics, one
 * category/action pair per event. onPlayStart and onPlayStop must be called in that order:
 * together they bracket a play span, and the time watched is added to a running total kept in
 * preferences. Once that total and the install-age check pass, a one-time "active" event is sent
 * and a flag is saved in preferences. Pause and resume timestamps give the pause length.
 * onSaveState and onRestoreState carry the request and pause timestamps across a Bundle.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.WMAnalytics;

import java.util.Date;

/**
 * A interactive between player and GA, aims to record all interactive status
 * and report them to GA.
 */
public class SimplePlayStats {

    private static final String STATE_REQUEST_START_TIME = "request_start";
    private static final String STATE_REQUEST_ENT_TIME = "request_end";
    private static final String STATE_PAUSE_START_TIME = "pause_start";
    private static final String STATE_PAUSE_RESUME_TIME = "pause_end";

    private final Context mContext;
    private boolean mIsPlayStop;
    private long mPlayStartTime;
    private long mPlayEndTime;
    private long mPlayStartPosition;
    private long mPlayEndPosition;
    private String mPreviousDraggingId;
    private long mCurrentWatchingTime;
    private long mRequestStartTime;
    private long mRequestEnTime;
    /**
     * Cleared by the first onPlayRequestEnd, so only the first request of an instance is reported.
     */
    private boolean mIsFirstRequest = true;
    private long mPauseStartTime;
    private long mPauseResumeTime;
    private long mPauseDuration;

    SimplePlayStats(Context context) {
        mContext = context;
    }

    void onPlayStart(int currentPositionMs) {
        // Positions are in milliseconds, like the end position that onPlayStop subtracts from
        // them.
        mPlayStartPosition = currentPositionMs;
        mPlayStartTime = System.currentTimeMillis();
        mIsPlayStop = false;
    }

    void onPlayStop(long currentPositionMs) {
        mIsPlayStop = true;
        mPlayEndPosition = currentPositionMs;
        mPlayEndTime = System.currentTimeMillis();
        String keyWatchingTime = mContext.getString(R.string.pref_key_watching_time);
        String keyIsActive = mContext.getString(R.string.pref_key_app_active);
        long totalTime = PreferenceUtils.getLong(mContext, keyWatchingTime);
        // Watched time is the smaller of position progress and wall-clock time. Seeking forward
        // cannot inflate it, and pausing or buffering cannot either. Example: position 10000 to
        // 70000 (60000) over 90000 ms of clock gives 60000.
        mCurrentWatchingTime = Math.min((mPlayEndPosition - mPlayStartPosition), (mPlayEndTime - mPlayStartTime));
        totalTime += mCurrentWatchingTime;
        // Sends the event only while the active flag is unset and the check passes. That branch
        // sets the flag and does not write the total. Every other call stores the new total.
        if (!PreferenceUtils.getBoolean(mContext, keyIsActive) && isActiveFullfilled(totalTime)) {
            LogUtils.LOGD(getClass().getSimpleName(), "track active event ");
            trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_15_plus, null, 1);
            PreferenceUtils.saveBooleanConfig(mContext, keyIsActive, true);
        } else {
            PreferenceUtils.saveLong(mContext, keyWatchingTime, totalTime);
        }
    }

    /**
     * Needs both an end time, which DateTimeUtil derives from the stored open date and a span of
     * 7, that is not yet past, and at least 900000 ms (15 minutes) of total watching.
     */
    private boolean isActiveFullfilled(long totalTime) {
        String openDate = PreferenceUtils.getString(mContext, mContext.getString(R.string.pref_key_open_date));
        Date date = new Date(NumberUtil.parseString(openDate));
        long mills = DateTimeUtil.getDaysSpanTime(date, 7, false);
        return mills >= System.currentTimeMillis() && totalTime >= 15 * 60 * 1000;
    }

    void onPlayRequestStart() {
        mRequestStartTime = System.currentTimeMillis();
    }

    void onPlayRequestEnd(String videoCode) {
        if (mIsFirstRequest) {
            mRequestEnTime = System.currentTimeMillis();
            // Flips after the first report, so later requests on this instance send nothing.
            mIsFirstRequest = false;
            trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_start, videoCode, 1);
        }
    }

    void onPlayPauseClicked(String videoCode, int currentPositionInSeconds) {
        mPauseStartTime = System.currentTimeMillis();
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_pause, videoCode, currentPositionInSeconds);
    }

    void onPlayResumeClicked(String videoCode) {
        mPauseResumeTime = System.currentTimeMillis();
        // Zero is the field default and means no pause was recorded. In that case no resume event
        // is sent and mPauseDuration keeps its old value.
        if (mPauseStartTime != 0) {
            mPauseDuration = mPauseResumeTime - mPauseStartTime;
            // Integer division truncates: a pause from 100000 to 104500 ms reports 4 seconds.
            trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_resume, videoCode, mPauseDuration / 1000);
        }
    }

    void onPlayComplete(String videoCode, int duration) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_complete, videoCode, 1);
    }

    void onRateChange(String videoCode, long rate) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_change_rate, videoCode, rate);
    }

    void onUserExit(String videoCode, int currentPositionInSeconds) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_stop_by_user, videoCode, currentPositionInSeconds);
    }

    void onPlayError(String videoCode, int position) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_error, videoCode, position);
    }

    void onFullScreenPlay(String videoCode) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_full_screen_play, videoCode, 1);
    }

    void onSeekingProgress(String videoCode) {
        // TextUtils.equals accepts nulls. Repeated drags on the same video report once, and the
        // event fires again only when the video code changes.
        if (!TextUtils.equals(videoCode, mPreviousDraggingId)) {
            mPreviousDraggingId = videoCode;
            trackGAEvent(R.string.ga_category_play, R.string.ga_event_drag_progress_bar, videoCode, 1);
        }
    }

    void onEpisodeSelected(String currentVideo) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_choose_episode, currentVideo, 1);
    }

    void onSubtitleOff(String videoCode) {
        trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_subtitle_off, videoCode, 1);
    }

    void onSubtitleOn(boolean isOnTop, String videoCode) {
        trackGAEvent(R.string.ga_category_subtitle,
                isOnTop ? R.string.ga_event_subtitle_on_top : R.string.ga_event_subtitle_on_bottom, videoCode, 1);
    }

    void onSubtitleLanguageChanged(String videoCode) {
        trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_change_language, videoCode, 1);
    }

    void onTimelineAdjusted(String videoCode) {
        trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_adjust_timeline, videoCode, 1);
    }

    void onSaveState(Bundle outState) {
        // The request-end and pause timestamps are saved, but not the first-request flag or the
        // computed durations.
        outState.putLong(STATE_REQUEST_START_TIME, mRequestStartTime);
        outState.putLong(STATE_REQUEST_ENT_TIME, mRequestEnTime);
        outState.putLong(STATE_PAUSE_START_TIME, mPauseStartTime);
        outState.putLong(STATE_PAUSE_RESUME_TIME, mPauseResumeTime);
    }

    void onRestoreState(Bundle savedInstanceState) {
        // Bundle.getLong returns 0 for a missing key, which onPlayResumeClicked treats as "no
        // pause recorded".
        mRequestStartTime = savedInstanceState.getLong(STATE_REQUEST_START_TIME);
        mRequestEnTime = savedInstanceState.getLong(STATE_REQUEST_ENT_TIME);
        mPauseStartTime = savedInstanceState.getLong(STATE_PAUSE_START_TIME);
        mPauseResumeTime = savedInstanceState.getLong(STATE_PAUSE_RESUME_TIME);
    }

    /**
     * Reflects the most recent onPlayStop only; 0 before any stop.
     */
    long getWatchingTimeInSec() {
        return mCurrentWatchingTime / 1000;
    }

    long getPauseDurationInSec() {
        return mPauseDuration / 1000;
    }

    private void trackGAEvent(@StringRes int category, @StringRes int action, String label, long value) {
        // A value of -1 is sent as 1. All other values, including 0, pass through unchanged.
        WMAnalytics.trackWithGA(mContext, mContext.getString(category), mContext.getString(action), label, value == -1 ? 1 : value);
    }
}
