// Stand-in for ExoPlayer r2's DefaultTrackSelector (com.google.android.exoplayer2.trackselection),
// which no registry serves: the default selector, keeping the factory for adaptive video choices.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {

    public final TrackSelection.Factory adaptiveVideoTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
        this.adaptiveVideoTrackSelectionFactory = adaptiveVideoTrackSelectionFactory;
    }
}
