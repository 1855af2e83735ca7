// Stand-in for ExoPlayer r2's BandwidthMeter (com.google.android.exoplayer2.upstream), which no
// registry serves: an estimate of the network bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {

    long NO_ESTIMATE = -1;

    interface EventListener {
        /**
         * One transfer finished: bytes moved in elapsedMs, at bitrate bits per second.
         */
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }

    /**
     * The latest bitrate in bits per second, or NO_ESTIMATE.
     */
    long getBitrateEstimate();
}
