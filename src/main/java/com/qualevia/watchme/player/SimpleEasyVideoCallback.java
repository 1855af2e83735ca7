/*
 * Gives every EasyVideoCallback method an empty body, so a host can extend it and override only
 * the events it reacts to. Being abstract, it cannot be created directly, though it declares no
 * abstract method.
 */
package com.qualevia.watchme.player;

import android.net.Uri;

/**
 * EasyVideoCallback that ignores every event, for hosts that handle only some of them.
 */
public abstract class SimpleEasyVideoCallback implements EasyVideoCallback {

    @Override
    public void onPreparing(EasyVideoPlayer player) {
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
    }

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
    }

    @Override
    public void onEnterFullscreen(EasyVideoPlayer player) {
    }

    /**
     * EasyVideoPlayer calls this before it clears its prepared state, so an override can still
     * read the play position.
     */
    @Override
    public void onReset(EasyVideoPlayer player) {
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
    }

    @Override
    public void onNext(EasyVideoPlayer player) {
    }

    /**
     * Comes when the error notice's button is tapped, just before the player prepares the same
     * source again at the position it had stopped at.
     */
    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {
    }

    @Override
    public void onSeekingPosition(EasyVideoPlayer player) {
    }

    @Override
    public void onPlayerExit(EasyVideoPlayer player) {
    }

    @Override
    public void onClickVideoFrame(EasyVideoPlayer player) {
    }

    @Override
    public void onEpisodesBtnClicked(EasyVideoPlayer player) {
    }

    @Override
    public void onRateChanged(EasyVideoPlayer player, MediaRate mediaRate) {
    }

    @Override
    public void onReplay() {
    }
}
