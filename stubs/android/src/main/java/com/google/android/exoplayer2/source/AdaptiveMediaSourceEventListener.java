// Stand-in for ExoPlayer r2's AdaptiveMediaSourceEventListener
// (com.google.android.exoplayer2.source), which no registry serves: hears load failures of a
// segmented (DASH, SmoothStreaming, HLS) source.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface AdaptiveMediaSourceEventListener {

    void onLoadError(IOException error);
}
