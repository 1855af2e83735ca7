/*
 * Shows subtitle cues in this TextView in step with a MediaPlayer's position. Each view starts its
 * own background HandlerThread whose handler first parses a SubRip file into a SparseArray of cues
 * keyed by start millis, then loops every 100 ms: it reads the player position minus the offset,
 * binary-searches the cues, and hands a match to the UI thread through post(this). run() on the UI
 * thread shows the text and schedules a hide task for the cue's length. Attaching to the window
 * resumes sampling, detaching pauses it, and sampling does nothing until setPlayer has supplied a
 * player.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.util.LogUtils;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * Control the subtitle rendering according to media player time.<br/>
 */
public class SubtitleView extends TextView implements Runnable{

	/**
	 * Sleep between samples, so a cue can appear up to about this long after its start time.
	 */
	private static final int SAMPLE_STEP_MILLIS = 100;

	// on doing subtitle parsing operation.
	public static final int MSG_PARSE_MEDIA_MIME_SUBRIP = 1;
	// on sampling subtitle point
	private static final int MSG_SAMPLE_TEXT_SUBRIP = 2;

	/**
	 * Read from the worker thread for position and duration; while null, sample messages are
	 * dropped.
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * Latest cue handed from the worker thread to run(); if two arrive before run() executes, only
	 * the second is shown.
	 */
	private TimedText mTimedText;
	/**
	 * Last cue posted, used to skip re-posting the same text on every tick; cleared when no cue
	 * matches, so the same text can show again after a gap.
	 */
	private TimedText mPreCachedText;
	private SubtitleHandler mSubtitleHandler;
	private final HideSubtitleTask mHideSubtitleTask;

	// subtitle offset
	private int mOffset;

	public SubtitleView(Context context) {
		this(context, null);
	}

	public SubtitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Messages on this looper run one at a time, so a queued sample message runs only after
		// parsing returns, or after a running sample loop exits.
		final HandlerThread thread = new HandlerThread("SubtitleSample", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		mSubtitleHandler = new SubtitleHandler(thread.getLooper());
		mHideSubtitleTask = new HideSubtitleTask();
	}

	public void setPlayer(MediaPlayer player) {
		mMediaPlayer = player;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		resumeSubtitleRendering();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		pauseSubtitleRendering();
	}

	/**
	 * @param offset normal millis
	 */
	public void adjustTimeline(int offset) {
		// Subtracted from the player position: with offset 500, position 10000 is matched against
		// cues as 9500.
		this.mOffset = offset;
	}

	// subtitle rendering runnable
	@Override
	public void run() {
		if(mTimedText == null || TextUtils.isEmpty(mTimedText.mText)) {
			return;
		}
		// Drop a pending hide so the previous cue's timer cannot blank this new text early.
		removeCallbacks(mHideSubtitleTask);
		// Only INVISIBLE, set by the hide task, is lifted; GONE set by pause stays until resume.
		if(getVisibility() == View.INVISIBLE) {
			setVisibility(View.VISIBLE);
		}
		setText(mTimedText.mText.trim());
		// A cue from 1000 to 3500 stays 2500 ms, counted from when it is shown, not from player
		// time.
		final int delay = (mTimedText.mTo - mTimedText.mFrom);
		postDelayed(mHideSubtitleTask, delay);
	}

	private class HideSubtitleTask implements  Runnable {
		@Override
		public void run() {
			if(getVisibility() == View.VISIBLE) {
				SubtitleView.this.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Called on the worker thread; the field write happens before post, so run() sees this cue.
	 */
	private void notifyTimedText(final TimedText timedText) {
		LogUtils.LOGD(getClass().getSimpleName(), "timed text " + timedText);
		mTimedText = timedText;
		post(this);
	}

	// external subtitle file path
	public void setSubtitleDataSource(String mimeType, String subtitleDataSourcePath) {
		if(TextUtils.isEmpty(subtitleDataSourcePath)) {
			LogUtils.LOGW(getClass().getSimpleName(), " subtitle file path is empty");
			return;
		}
		// refresh sample point
		mSubtitleHandler.release();

		// Only SubRip is handled; any other type leaves the cue table empty after the release
		// above, so no text appears.
		switch (mimeType) {
			case "application/x-subrip":
				final Message msg = mSubtitleHandler.obtainMessage();
				msg.what = MSG_PARSE_MEDIA_MIME_SUBRIP;
				msg.obj = subtitleDataSourcePath;
				msg.sendToTarget();
				break;
			default:
				break;
		}
	}

	public void pauseSubtitleRendering() {
		// GONE is not undone by run(), so no cue shows until resume.
		setVisibility(View.GONE);
		// The loop sees the flag on its next pass, clears it and exits.
		mSubtitleHandler.pause();
	}

	public void resumeSubtitleRendering() {
		// Clear the flag first; if it was set while no loop was running, the new loop would
		// otherwise stop on its first pass.
		mSubtitleHandler.unpause();

		// resume sample subtitle point
		final Message msg = mSubtitleHandler.obtainMessage();
		msg.what = MSG_SAMPLE_TEXT_SUBRIP;
		// If a loop is still running, this message waits in the queue until that loop ends.
		msg.sendToTarget();
		setVisibility(View.VISIBLE);
	}

	private int getPositionCompoundOffset() {
		// -1 is returned when the player throws, and the sampling loop treats it as the end of
		// playback.
		int playPosition = -1;
		try {
			playPosition = mMediaPlayer.getCurrentPosition() - mOffset;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playPosition;
	}

	/**
	 * Runs on the worker looper; the cue table it owns is also touched from the UI thread through
	 * release(), so every access locks the array.
	 */
	private class SubtitleHandler extends Handler {

		/**
		 * SparseArray keeps keys sorted ascending, so keyAt order is start-time order; a second
		 * cue with the same start replaces the first.
		 */
		private SparseArray<TimedText> mTimedTextArray;
		/**
		 * Volatile because pause and unpause run on the UI thread while the loop reads the flag on
		 * the worker.
		 */
		private volatile boolean mStopSample;

		public SubtitleHandler(Looper looper) {
			super(looper);
			mTimedTextArray = new SparseArray<TimedText>();
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_PARSE_MEDIA_MIME_SUBRIP:
					// Parse first, then queue sampling, so the loop begins with the full cue
					// table.
					parseSubRipSubtitle((String) msg.obj);
					final Message sampleMsg = this.obtainMessage();
					sampleMsg.what = MSG_SAMPLE_TEXT_SUBRIP;
					this.sendMessage(sampleMsg);
					break;
				case MSG_SAMPLE_TEXT_SUBRIP:
					LogUtils.LOGD(getClass().getSimpleName(), "sample subtitle");
					if(mMediaPlayer != null) {
						sampleSubtitle();
					}
					break;
			}
		}

		void release() {
			synchronized (mTimedTextArray) {
				mTimedTextArray.clear();
			}
		}

		void pause() {
			mStopSample = true;
		}

		void unpause() {
			mStopSample = false;
		}

		// sample subtitle text point by player time
		// the subtitle sampling operation may be time consuming, so we post sampling task to worker thread
		private void sampleSubtitle() {

			// keep sampling the subtitle timeline while there are subtitle texts.
			int subtitleNumber = mTimedTextArray.size();
			int playDuration;
			try {
				// Duration is read once; any later position at or past it ends the loop. If this
				// call throws, nothing is sampled until another sample message arrives.
				playDuration = mMediaPlayer.getDuration();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// The loop ends when the table empties, the pause flag is seen, or playback runs out;
			// only a new sample message restarts it.
			while(subtitleNumber > 0) {
				if(mStopSample) {
					mStopSample = false;
					break;
				}
				try {
					Thread.sleep(SAMPLE_STEP_MILLIS);
					if(mMediaPlayer != null) {
						// if positionCompoundOffset is over the total time duration
						// we see it as play out.
						int positionCompoundOffset = getPositionCompoundOffset();
						if(positionCompoundOffset == -1 || positionCompoundOffset >= playDuration) {
							break;
						}
						synchronized (mTimedTextArray) {
						subtitleNumber = mTimedTextArray.size();
						int begin = 0;
						int end = subtitleNumber -1;
						boolean found = false;
						// begin and end move past middle, so each probe narrows the range. The
						// loop count also caps the search at the cue count.
						for (int i = 0; i < subtitleNumber && begin <= end; i++) {
							final int middle = (begin + end) / 2;
							final int key = mTimedTextArray.keyAt(middle);
							// The containing cue is the one with the greatest start at or below
							// the position, so each cue passed on the left is checked against its
							// end. Cues 1000–3000 and 5000–7000 at position 4000: middle 0, 4000
							// is past 3000, so begin becomes 1; middle 1, 4000 is below 5000, so
							// end becomes 0; the search stops with nothing found.
							if(positionCompoundOffset > key) {
								begin = middle + 1;
								final TimedText timedText = mTimedTextArray.get(key);
								if(timedText != null) {
									if(positionCompoundOffset <= timedText.mTo) {
										notifyGetSamplePoint(timedText);
										found = true;
										break;
									}
									// continue search
								}
							} else if(positionCompoundOffset < key) {
								end = middle - 1;
								// The position lies before the first cue.
								if(end < 0) {
									break;
								}
								// continue search
							} else {
								// Position equals a cue's start exactly.
								notifyGetSamplePoint(mTimedTextArray.get(key));
								found = true;
								break;
							}
						}
						if(!found) {
							mPreCachedText = null;
						}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Size is re-read outside the lock, so a release() from the UI thread ends the
				// loop here.
				subtitleNumber = mTimedTextArray.size();
			}
		}

		// determine precached timed text whether equals new one
		private void notifyGetSamplePoint(final TimedText newTimedText) {
			// Only a change of text is posted: consecutive cues with identical text are not
			// re-posted, and the first cue's hide timer stands.
			if (newTimedText != null &&
					(mPreCachedText == null ||
							!TextUtils.equals(mPreCachedText.mText, newTimedText.mText))) {
				notifyTimedText(newTimedText);
				mPreCachedText = newTimedText;
			}
		}

		// subrip .srt subtitle file, parse subtitle timeline text in sync mode
		private boolean parseSubRipSubtitle(String dataSource) {
			// Reset so the first cue after a new parse is always posted.
			mPreCachedText = null;
			// Timing from the latest arrow line, kept until a blank line flushes the collected
			// text as one cue.
			int subtitleBeginMills = 0;
			int subtitleEndMills = 0;
			StringBuilder textBuilder = new StringBuilder();
			LineNumberReader reader = null;
			String line;
			try {
				reader = new LineNumberReader(new FileReader(dataSource));
				while ((line = reader.readLine()) != null) {
					if(line.contains("-->")) {
						// The part before the arrow is the start and the part after is the end,
						// both converted to millis with the subtitle time-code format.
						final String[] timeCodes = line.split(("-->"));
						if(timeCodes != null && timeCodes.length >= 2) {
							subtitleBeginMills = (int) DateTimeUtil.stringToMills(timeCodes[0], DateTimeUtil.FORMAT_SUBTITLE_TIME_CODE);
							subtitleEndMills = (int) DateTimeUtil.stringToMills(timeCodes[1], DateTimeUtil.FORMAT_SUBTITLE_TIME_CODE);
						}
						continue;
					}
					final String trimLine = line.trim();
					if(TextUtils.isEmpty(trimLine)) {
						// A blank line closes a block; a block without text, or one whose end
						// parsed to 0, is dropped.
						if(subtitleEndMills != 0 && textBuilder.length() > 0) {
							final TimedText timedText = new TimedText(subtitleBeginMills, subtitleEndMills, textBuilder.toString());
							synchronized (mTimedTextArray) {
								mTimedTextArray.append(subtitleBeginMills, timedText);
							}
							textBuilder.delete(0, textBuilder.length());
						}
						continue;
					}
					// Index lines are skipped, and so is any text line that consists only of an
					// integer.
					if (NumberUtil.isInteger(line)) {
						continue;
					}
					// Lines of one cue are joined with newlines; run() trims the trailing one.
					textBuilder.append(line).append("\n");
				}
				// Flush a last block that has no blank line after it.
				if(subtitleEndMills != 0 && textBuilder.length() > 0) {
					synchronized (mTimedTextArray) {
						mTimedTextArray.append(subtitleBeginMills, new TimedText(subtitleBeginMills, subtitleEndMills, textBuilder.toString()));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				// Runs on both the success and the IOException path.
				FileUtil.close(reader);
			}
			return true;
		}
	}

	/**
	 * One cue: start and end in millis of media time, and its text, which may span several lines.
	 */
	private static class TimedText {
		int mFrom;
		int mTo;
		String mText;

		public TimedText(int mFrom, int mTo, String mText) {
			this.mFrom = mFrom;
			this.mTo = mTo;
			this.mText = mText;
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
}
