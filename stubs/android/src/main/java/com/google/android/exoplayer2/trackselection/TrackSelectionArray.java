// Stand-in for ExoPlayer r2's TrackSelectionArray (com.google.android.exoplayer2.trackselection),
// which no registry serves: the selections in force, one per renderer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public final int length;
    private final TrackSelection[] mSelections;

    public TrackSelectionArray(TrackSelection... selections) {
        mSelections = selections;
        length = selections.length;
    }

    public TrackSelection get(int index) {
        return mSelections[index];
    }
}
