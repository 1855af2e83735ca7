// Stand-in for ExoPlayer r2's AdaptiveVideoTrackSelection
// (com.google.android.exoplayer2.trackselection), which no registry serves: video track choice
// that follows the measured bandwidth. MediaPlayer adapts HLS quality by itself; the factory
// keeps the meter the caller gave.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveVideoTrackSelection implements TrackSelection {

    private AdaptiveVideoTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
