/*
 * Tracks one media playback session and reports its play, pause, resume and end events through
 * WMTracker.send. Callers drive it with start, pause, resume and end, passing the player position
 * in milliseconds. Between calls, the fields hold wall-clock and position marks, with
 * Long.MIN_VALUE and Long.MAX_VALUE meaning the mark is not set yet.
 */
package com.jaldevex.me.tracker

import com.jaldevex.me.tracker.data.Event

class PlayerTracker(mediaId: String, ticket: String?, bitrate: String?) {
    val mMediaId: String = mediaId
    val mTicket: String = ticket  ?: "unknown"
    val mBitrate: String = bitrate  ?: "unknown"
    var mIsFirstStart: Boolean = true
    var mPlayPauseStart: Long = Long.MIN_VALUE
    var mPlayPauseEnd: Long =Long.MAX_VALUE
    var mPlayStartTime: Long = Long.MIN_VALUE
    var mPlayEndTime: Long = Long.MAX_VALUE
    var mPlayStartPosition: Long = Long.MIN_VALUE
    var mPlayEndPosition: Long = Long.MAX_VALUE

    fun start(positionInMills:Long) {
        mPlayStartPosition = positionInMills
        mPlayStartTime = System.currentTimeMillis()
        // Only the first start sends PlayS. Later starts just reset the start marks.
        if(mIsFirstStart) {
            WMTracker.send(Event.PlayBuilder("PlayS", mMediaId, mBitrate,  duration = "1").build())
            mIsFirstStart = false;
        }
    }

    fun pause(positionInMills:Long){
        WMTracker.send(Event.PlayBuilder("PlayPause", mMediaId, positionInSecs = (positionInMills/1000).toString()).build())
        mPlayPauseStart = System.currentTimeMillis();
    }

    fun resume(positionInMills:Long) {
        mPlayPauseEnd = System.currentTimeMillis();
        // For example, a pause at 1000 and a resume at 4000 gives 3000. Without a prior pause, now
        // minus Long.MIN_VALUE overflows to a negative number, so nothing is sent.
        val ts = mPlayPauseEnd - mPlayPauseStart;
        if(ts > 0) {
            WMTracker.send(Event.PlayBuilder("PlayResume", mMediaId, (positionInMills/1000).toString(), ts.toString()).build())
            // Resetting the marks makes a repeated resume with no new pause skip.
            mPlayPauseEnd = Long.MAX_VALUE
            mPlayPauseStart = Long.MIN_VALUE
        }
    }

    fun end(positionInMills:Long) {
        val watch_ts:Long
        mPlayEndPosition = positionInMills
        mPlayEndTime = System.currentTimeMillis()
        // Takes the smaller of position progress and elapsed time. For example, moving from 10000
        // to 70000 over 90000 ms gives 60000.
        watch_ts = Math.min(mPlayEndPosition - mPlayStartPosition, mPlayEndTime - mPlayStartTime)
        // Integer division truncates, so 60999 ms is sent as 60.
        WMTracker.send(Event.PlayBuilder("PlayE", mMediaId, null, null, (watch_ts/1000).toString(), mTicket, null, "1").build())
    }
}
