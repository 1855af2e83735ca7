/*
 * Times buffering for the media being played and resets the totals when playback ends.
 * onMediaPreparing stores the media and starts the first timer. onPlayerStateChanged then starts a
 * timer on each BUFFERING, closes it on READY and clears everything on ENDED. The many empty
 * @CallSuper hooks give subclasses fixed override points, and PlayerEventProxy forwards player
 * callbacks here.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.android.exoplayer2.ExoPlayer;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.ui.WMUniformPlayerView;

public class BasePlayerEventListener extends WMUniformPlayerView.SimpleCompositeEventListener {

    private final Context mContext;
    private Media mCurrentMedia;
    private long mBufferStartTimes;
    private long mBufferTotalTimes;
    /**
     * Stays true from onMediaPreparing until the first READY, so the first buffering span replaces
     * the total instead of adding to it.
     */
    private boolean isFirstBuffering;

    public BasePlayerEventListener(Context context) {
        mContext = context;
    }

    @Override
    public void onMediaPreparing(Media media) {
        mCurrentMedia = media;
        isFirstBuffering = true;
        mBufferStartTimes = System.currentTimeMillis();
    }

    public void onRequestPlayClicked(String mediaId) {
    }

    @Override
    @CallSuper
    public void onEnterFullScreen() {
    }

    @Override
    @CallSuper
    public void onDragProgressBar(boolean isLeft) {
    }

    private void trackPlayEvent(@StringRes int eventId) {
        if (mCurrentMedia == null) return;
    }

    private void trackPlayBufferingEvent(@StringRes int eventId, long times) {
        if (mCurrentMedia == null) return;
    }

    /**
     * Reads mCurrentMedia without a null check, so it depends on onMediaPreparing having run. An
     * empty title becomes a placeholder, so BaseTrack.buildLabel always gets a non-empty title.
     */
    private String buildLabel() {
        String mediaId = mCurrentMedia.getId();
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = "";
        }
        String mediaTitle = mCurrentMedia.getTitle();
        if (TextUtils.isEmpty(mediaTitle)) {
            mediaTitle = "[title get error]";
        }
        return BaseTrack.buildLabel(mediaTitle, mediaId);
    }

    @Override
    @CallSuper
    public void onMenuItemClicked(MenuItem item) {
        int itemId = item.getItemId();
    }

    @Override
    @CallSuper
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING: // buffering
                // Restarting the timer here lets each later rebuffer be measured from its own
                // start.
                mBufferStartTimes = System.currentTimeMillis();
                break;
            case ExoPlayer.STATE_ENDED: // ended
                if (mBufferTotalTimes > 0) {
                }
                resetTimes();
                break;
            case ExoPlayer.STATE_READY: // ready
                // Example: preparing at 1000 ms and READY at 1800 ms sets the total to 800. A
                // later BUFFERING at 5000 and READY at 5300 raise it to 1100.
                if (isFirstBuffering && mBufferStartTimes > 0) {
                    mBufferTotalTimes = System.currentTimeMillis() - mBufferStartTimes;
                    // mCurrentMedia is set here because isFirstBuffering is only set by
                    // onMediaPreparing, which also stores the media.
                    String lastPathSegment = mCurrentMedia.getMediaUri().getLastPathSegment();
                    if (!TextUtils.isEmpty(lastPathSegment) && !lastPathSegment.endsWith(".mp4")) {
                    }
                    isFirstBuffering = false;
                } else if (mBufferStartTimes > 0) {
                    long bufferTimes = System.currentTimeMillis() - mBufferStartTimes;
                    mBufferTotalTimes += bufferTimes;
                }
                // Zeroing the start time keeps a repeated READY with no BUFFERING in between from
                // adding the same span twice.
                mBufferStartTimes = 0;
                break;
            default:
        }
    }

    @Override
    @CallSuper
    public void onGifRecorded(Uri uri) {
    }

    @Override
    @CallSuper
    public void onPlayerError() {
    }

    @Override
    @CallSuper
    public void onStartClicked() {
    }

    @Override
    @CallSuper
    public void onPauseClicked() {
    }

    @Override
    @CallSuper
    public void onPlayerReleased(boolean playWhenReady) {
        // Totals are cleared only when the flag is true; otherwise they carry over to the next
        // READY.
        if (playWhenReady) resetTimes();
    }

    @Override
    @CallSuper
    public void onRecordGifClicked(long position) {

    }

    @Override
    @CallSuper
    public void onGifRecordCanceled() {

    }

    private void resetTimes() {
        mBufferTotalTimes = 0;
        mBufferStartTimes = 0;
    }
}
