// Stand-in for ExoPlayer r2's TrackSelection (com.google.android.exoplayer2.trackselection), which
// no registry serves: a choice among the tracks of a group, and the factory a selector uses to
// make such choices.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
