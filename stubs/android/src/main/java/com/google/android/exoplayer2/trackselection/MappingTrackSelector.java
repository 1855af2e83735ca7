// Stand-in for ExoPlayer r2's MappingTrackSelector (com.google.android.exoplayer2.trackselection),
// which no registry serves: a track selector that maps track groups to renderers.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
}
