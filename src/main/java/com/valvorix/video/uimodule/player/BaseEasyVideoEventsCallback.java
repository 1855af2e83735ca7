/*
 * Turns video player callbacks into analytics: Google Analytics events through trackGAEvent, play
 * events through WMAnalytics.trackPlayEvent, and a running watch-time total kept in preferences.
 * setRelatedMediaInfo must run before the player prepares, because onPreparing throws without a
 * video. onPlayRequestStart closes the previous session and arms the first-start flag, and
 * onPrepared then reports how long the request took. Start and pause callbacks keep shared
 * timestamp and position snapshots, and pause, error and completion use them to add each watched
 * span to the stored total. Once that total reaches 15 minutes before a deadline taken from the
 * stored open date, a one-time active flag is set.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.qualevia.watchme.player.MediaRate;
import com.qualevia.watchme.player.SimpleEasyVideoCallback;
import com.qualevia.watchme.player.subtitle.SubtitlePosition;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.jaldevex.me.tracker.data.Event;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.WMAnalytics;

import java.util.Date;

import timber.log.Timber;

public class BaseEasyVideoEventsCallback extends SimpleEasyVideoCallback {

  private final Context mContext;
  /**
   * True from onPlayRequestStart until the first onStarted of that request, so PlayS and the start
   * snapshots happen once per request; it starts false, so an onStarted before any request takes
   * no snapshots.
   */
  private boolean mIsVideoFirstStart;

  /**
   * Always set together with mVideo, to mVideo.getCode(); used as the label of most events.
   */
  private String mVideoId;
  private Video mVideo;

  /**
   * Captured in onPreparing so onPlayRequestStart can report the exit of the previous session; it
   * is null before the first prepare, so the first request reports no exit.
   */
  private EasyVideoPlayer mPlayer;
  //record the time cost from start to finish the a video stream request
  private long mRequestStartTime;
  /**
   * Both request times are wall-clock milliseconds; their difference is sent in whole seconds by
   * onPlayRequestEnd.
   */
  private long mRequestEndTime;
  //record the play master start and end time
  private long mPlayStartTime;
  private long mPlayEndTime;

  /**
   * Playback positions in milliseconds from getCurrentPosition, paired with the wall-clock fields
   * for the min() in calculateWatchingTimeWhenNotOnPlay.
   */
  private long mPlayStartPosition;
  private long mPlayEndPosition;

  //record the pause start and resume time
  private long mPauseResumeTime;
  /**
   * Zero means no pause has been seen since the first start of the current request; onPaused sets
   * it and onVideoFirstStart clears it.
   */
  private long mPauseStartTime;

  public BaseEasyVideoEventsCallback(Context context) {
    mContext = context;
  }

  /**
   * Replaces the stored video only when the code differs, so passing a new object with the same
   * code keeps the old one.
   */
  public void setRelatedMediaInfo(Video video) {
    if (!TextUtils.equals(mVideoId, video.getCode())) {
      mVideo = video;
      mVideoId = video.getCode();
    }
  }

  private void onVideoFirstStart(EasyVideoPlayer player) {
    mPlayStartPosition = player.getCurrentPosition();
    mPlayStartTime = System.currentTimeMillis();
    // Clearing this keeps a pause from the previous video from producing a resume event for the
    // new one.
    mPauseStartTime = 0;
  }

  @CallSuper
  @Override
  public void onStarted(EasyVideoPlayer player) {
    if (mIsVideoFirstStart) {
      onVideoFirstStart(player);
      // The bitrate of the current source goes into the PlayS event as a string.
      MediaRate rateInfo = player.getSourceRateInfo();
      WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayS", mVideoId, String.valueOf(rateInfo.getBitrate()),
          null, null, null, null, "1", null, null).build());
      mIsVideoFirstStart = false;
    }

    mPauseResumeTime = System.currentTimeMillis();
    // Nonzero once any pause has happened since the first start of this request; the pause length
    // is sent in whole seconds to GA (2,500 ms gives 2) and in milliseconds to the play event.
    if (mPauseStartTime != 0) {
      //start after a pause operation
      long pauseDurationMills = mPauseResumeTime - mPauseStartTime;
      trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_resume,
          mVideo.getCode(), pauseDurationMills / 1000);
      WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayResume", mVideoId, null, "" + getPositionInSecs(player), "" + pauseDurationMills, null, null, null, null, null).build());
      mPlayStartPosition = player.getCurrentPosition();
    }
  }

  @CallSuper
  @Override
  public void onPaused(EasyVideoPlayer player) {
    // Stored so the next onStarted can measure how long playback stayed paused.
    mPauseStartTime = System.currentTimeMillis();
    trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_pause,
        mVideo.getCode(), getPositionInSecs(player));
    // A pause ends a counted span, so the watched time so far is added to the stored total here.
    calculateWatchingTimeWhenNotOnPlay(player);

    // statisitics events
    WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayPause", mVideoId, null, "" + getPositionInSecs(player), null, null, null, "1", null, null).build());
  }

  /**
   * Adds this span to the stored total. It counts the smaller of position advance and wall-clock
   * time, so neither a forward seek nor a long pause inflates it. Example: position 10s to 70s
   * over 300s of wall time counts 60,000 ms. Both snapshots start at the first start of the
   * request and move to the end of each counted span; the position also moves to where playback
   * resumes, so a seek while paused is not counted.
   */
  private void calculateWatchingTimeWhenNotOnPlay(EasyVideoPlayer player) {
    //release or pause
    mPlayEndPosition = player.getCurrentPosition();
    //record the master end time on release or pause
    mPlayEndTime = System.currentTimeMillis();
    // Both preference keys come from string resources, so the stored total and the flag survive
    // across sessions.
    String watchingTimeKey = mContext.getString(R.string.pref_key_watching_time);
    String appActiveKey = mContext.getString(R.string.pref_key_app_active);
    long watchingTime = PreferenceUtils.getLong(mContext, watchingTimeKey);
    long currentWatchingTime = Math.min(mPlayEndPosition - mPlayStartPosition,
        mPlayEndTime - mPlayStartTime);
    watchingTime += currentWatchingTime;
    mPlayStartPosition = mPlayEndPosition;
    mPlayStartTime = mPlayEndTime;
    boolean isActive = PreferenceUtils.getBoolean(mContext, appActiveKey);

    // When the threshold is first met, only the flag is saved and the new total is not; every
    // later span goes through the else branch and adds to the last saved total.
    if (!isActive && isActiveFulfilled(watchingTime)) {
      Timber.d("track player active event ");
      trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_15_plus,
          null, 1);
      PreferenceUtils.saveBooleanConfig(mContext, appActiveKey, true);
    } else {
      PreferenceUtils.saveLong(mContext, watchingTimeKey, watchingTime);
    }
  }

  /**
   * Reports the exit of the previous session first (a no-op without a player or video), then arms
   * the first-start logic and starts the request clock used by onPrepared and onPlayerExit.
   */
  public void onPlayRequestStart() {
    onPlayerExit(mPlayer);
    mIsVideoFirstStart = true;
    mRequestStartTime = System.currentTimeMillis();
  }

  /**
   * Sends the request latency in whole seconds, e.g. 3,400 ms gives 3.
   */
  private void onPlayRequestEnd(String videoCode) {
    mRequestEndTime = System.currentTimeMillis();
    trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_start,
        videoCode, (mRequestEndTime - mRequestStartTime) / 1000);
  }

  /**
   * The stored open date is parsed as a number, and a deadline is derived from it by
   * DateTimeUtil.getDaysSpanTime with 7; the check passes only while now is at or before that
   * deadline.
   */
  private boolean isActiveFulfilled(long totalWatchingTime) {
    String openDate = PreferenceUtils.getString(mContext,
        mContext.getString(R.string.pref_key_open_date));
    long leftTime = NumberUtil.parseString(openDate);
    long daysLastTime = DateTimeUtil.getDaysSpanTime(new Date(leftTime), 7, false);
    Timber.d("total watching time " + totalWatchingTime);
    // 15 * 60 * 1000 is 900,000 ms, so a total of 899,999 ms is not enough.
    return daysLastTime >= System.currentTimeMillis() && totalWatchingTime >= 15 * 60 * 1000;
  }

  /**
   * Category and action are string resource ids resolved here; a value of -1 is sent as 1, and any
   * other value is sent unchanged.
   */
  private void trackGAEvent(@StringRes int catID, @StringRes int actionID, String label, long value) {
    WMAnalytics.trackWithGA(mContext,
        mContext.getString(catID),
        mContext.getString(actionID),
        label,
        value == -1 ? 1L : value);
  }


  @CallSuper
  @Override
  public void onPreparing(EasyVideoPlayer player) {
    // Enforces the call order: setRelatedMediaInfo must come before the source is prepared.
    if (mVideo == null) {
      throw new IllegalStateException("you must call setRelatedMediaInfoFirst() before preparing source");
    }
    mPlayer = player;
  }

  /**
   * Preparation marks the end of the request started in onPlayRequestStart, so the latency event
   * is sent here.
   */
  @CallSuper
  @Override
  public void onPrepared(EasyVideoPlayer player) {
    // the preparation signal of the video player
    onPlayRequestEnd(mVideo.getCode());
  }

  @CallSuper
  @Override
  public void onBuffering(int percent) {

  }

  @CallSuper
  @Override
  public void onError(EasyVideoPlayer player, Exception e) {
    // The error is reported with the playback second, and the span watched up to the error is
    // still added to the total.
    trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_error,
        mVideoId, getPositionInSecs(player));
    calculateWatchingTimeWhenNotOnPlay(player);
  }

  @CallSuper
  @Override
  public void onCompletion(EasyVideoPlayer player) {
    calculateWatchingTimeWhenNotOnPlay(player);
    // The final span is added before the completion event is sent.
    trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_complete, mVideo.getCode(), 1);
  }

  @CallSuper
  @Override
  public void onRetry(EasyVideoPlayer player, Uri source) {

  }

  @CallSuper
  @Override
  public void onSubmit(EasyVideoPlayer player, Uri source) {

  }

  @CallSuper
  @Override
  public void onClickVideoFrame(EasyVideoPlayer player) {

  }

  @CallSuper
  @Override
  public void onEpisodesBtnClicked(EasyVideoPlayer player) {

  }


  @CallSuper
  @Override
  public void onRateChanged(EasyVideoPlayer player, MediaRate newRate) {
    // The rate's size is used as the GA value, and its bitrate goes into the PlaySwitchBr event.
    trackGAEvent(R.string.ga_category_play, R.string.ga_event_change_rate, mVideoId, newRate.getSize());

    // statisitics events
    WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlaySwitchBr", mVideoId, null, "" + getPositionInSecs(player), null, null, null, null, null, String.valueOf(newRate.getBitrate())).build());
  }

  private int getPositionInSecs(EasyVideoPlayer player) {
    // Integer division truncates, so 1,999 ms gives 1.
    return player.getCurrentPosition() / 1000;
  }


  @CallSuper
  @Override
  public void onPlayerExit(@Nullable EasyVideoPlayer player) {
    // Both must be set; without a prepared player or a video there is no session to report.
    if (player != null && mVideo != null) {
      // Measured from the request start, so the time spent loading and paused is included.
      long watchingDuration = (System.currentTimeMillis() - mRequestStartTime) / 1000;
      trackGAEvent(R.string.ga_category_play, R.string.ga_event_stop_by_user,
          mVideo.getCode(), watchingDuration);
      // statisitics events
      WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayE", mVideoId, null, null, "" + watchingDuration, null, null, "1", null, null).build());
    }
  }


  @CallSuper
  @Override
  public void onEnterFullscreen(EasyVideoPlayer player) {
    trackGAEvent(R.string.ga_category_play, R.string.ga_event_full_screen_play, mVideoId, 1);
  }

  @CallSuper
  @Override
  public void onSeekingPosition(EasyVideoPlayer player) {
    trackGAEvent(R.string.ga_category_play, R.string.ga_event_drag_progress_bar, mVideoId, 1);
  }

  public void onSubtitleSwitched(boolean switchToNoneSubtitle, @SubtitlePosition int subtitlePosition) {
    if (switchToNoneSubtitle) {
      trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_subtitle_off, mVideoId, 1);
    } else {
      // Only Gravity.TOP counts as top; any other position is reported as bottom.
      if (subtitlePosition == Gravity.TOP) {
        trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_subtitle_on_top, mVideoId, 1);
      } else {
        trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_subtitle_on_bottom, mVideoId, 1);
      }
    }
  }

  public void onSubtitleLanguageChanged() {
    trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_change_language, mVideoId, 1);
  }

  public void onTimelineAdjusted() {
    trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_adjust_timeline, mVideoId, 1);
  }

  public void onEpisodeSelected() {
    trackGAEvent(R.string.ga_category_play, R.string.ga_event_choose_episode, mVideoId, 1);
  }
}
