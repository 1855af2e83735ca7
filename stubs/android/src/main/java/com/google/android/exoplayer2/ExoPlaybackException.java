// Stand-in for ExoPlayer r2's ExoPlaybackException (com.google.android.exoplayer2), which no
// registry serves: a playback failure, typed by where it came from.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    /** The media could not be loaded or read. */
    public static final int TYPE_SOURCE = 0;
    /** The media was read but could not be decoded or shown. */
    public static final int TYPE_RENDERER = 1;

    public final int type;

    ExoPlaybackException(int type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }
}
