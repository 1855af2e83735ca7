// Stand-in for ExoPlayer r2's PlaybackControlView (com.google.android.exoplayer2.ui), which no
// registry serves. The app draws its own playback controls; of this class it only uses the
// callback a controller gives when it shows or hides.
package com.google.android.exoplayer2.ui;

public final class PlaybackControlView {

    private PlaybackControlView() {
    }

    public interface VisibilityListener {
        /**
         * visibility is View.VISIBLE or View.GONE.
         */
        void onVisibilityChange(int visibility);
    }
}
