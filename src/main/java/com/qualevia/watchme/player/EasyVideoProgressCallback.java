package com.qualevia.watchme.player;

/**
 * Receives the play position while the video plays, about ten times a second.
 */
public interface EasyVideoProgressCallback {

    /**
     * @param position the play position in ms
     * @param duration the length of the video in ms
     */
    void onVideoProgressUpdate(int position, int duration);
}
