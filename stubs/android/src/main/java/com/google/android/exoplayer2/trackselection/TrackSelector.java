// Stand-in for ExoPlayer r2's TrackSelector (com.google.android.exoplayer2.trackselection), which
// no registry serves: what picks the tracks a player renders. MediaPlayer picks them by itself
// behind the player stand-in.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
