// Stand-in for ExoPlayer r2's TrackGroupArray (com.google.android.exoplayer2.source), which no
// registry serves: the tracks of the prepared media, as MediaPlayer reports them.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

public final class TrackGroupArray {

    public final int length;
    private final MediaPlayer.TrackInfo[] mTracks;

    public TrackGroupArray(MediaPlayer.TrackInfo... tracks) {
        mTracks = tracks == null ? new MediaPlayer.TrackInfo[0] : tracks;
        length = mTracks.length;
    }

    public MediaPlayer.TrackInfo get(int index) {
        return mTracks[index];
    }
}
