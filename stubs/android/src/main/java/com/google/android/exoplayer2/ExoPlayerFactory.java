// Stand-in for ExoPlayer r2's ExoPlayerFactory (com.google.android.exoplayer2), which no registry
// serves: builds the MediaPlayer-backed SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * MediaPlayer picks tracks and buffers by itself, so the selector and the load control only
     * describe what the caller asked for.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
            DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}
