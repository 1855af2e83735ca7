/*
 * Adapts player callbacks to a BasePlayerEventListener by forwarding each overridden event to it
 * unchanged, so the listener's buffering timers see the same sequence of events. Only the play
 * request changes shape: the player's argument-free onRequestPlayClicked is passed on with the
 * media id the subclass supplies through getToPlayMediaId.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.net.Uri;
import android.support.annotation.CallSuper;
import android.view.MenuItem;

import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.ui.WMUniformPlayerView;

public abstract class PlayerEventProxy extends WMUniformPlayerView.SimpleCompositeEventListener {

    private final BasePlayerEventListener mRealListener;

    public PlayerEventProxy(BasePlayerEventListener listener) {
        mRealListener = listener;
    }

    @Override
    @CallSuper
    public void onRequestPlayClicked() {
        mRealListener.onRequestPlayClicked(getToPlayMediaId());
    }

    @Override
    @CallSuper
    public void onRecordGifClicked(long recordDuration) {
        mRealListener.onRecordGifClicked(recordDuration);
    }

    @Override
    @CallSuper
    public void onEnterFullScreen() {
        mRealListener.onEnterFullScreen();
    }

    @Override
    @CallSuper
    public void onGifRecorded(Uri filePath) {
        mRealListener.onGifRecorded(filePath);
    }

    @Override
    @CallSuper
    public void onGifGenerating() {
        // BasePlayerEventListener does not override onGifGenerating, so this call reaches the
        // inherited SimpleCompositeEventListener version.
        mRealListener.onGifGenerating();
    }

    @Override
    @CallSuper
    public void onPauseClicked() {
        mRealListener.onPauseClicked();
    }

    @Override
    @CallSuper
    public void onStartClicked() {
        mRealListener.onStartClicked();
    }

    @Override
    @CallSuper
    public void onGifRecordCanceled() {
        mRealListener.onGifRecordCanceled();
    }

    @Override
    @CallSuper
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        mRealListener.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    @CallSuper
    public void onPlayerError() {
        mRealListener.onPlayerError();
    }

    @Override
    @CallSuper
    public void onDragProgressBar(boolean dragToBegin) {
        mRealListener.onDragProgressBar(dragToBegin);
    }

    @Override
    @CallSuper
    public void onMediaPreparing(Media media) {
        mRealListener.onMediaPreparing(media);
    }

    @Override
    @CallSuper
    public void onMenuItemClicked(MenuItem item) {
        mRealListener.onMenuItemClicked(item);
    }

    @Override
    @CallSuper
    public void onPlayerReleased(boolean byEndOfMedia) {
        // The flag reaches the listener's playWhenReady parameter, where true clears its buffering
        // totals.
        mRealListener.onPlayerReleased(byEndOfMedia);
    }

    /**
     * Called on every play request; the returned id is passed straight to the listener.
     */
    protected abstract String getToPlayMediaId();
}
