// Stand-in for ExoPlayer r2's HlsMediaSource (com.google.android.exoplayer2.source.hls), which no
// registry serves: an HLS playlist, which MediaPlayer plays from its uri.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.SegmentedMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends SegmentedMediaSource {

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, dataSourceFactory, eventHandler, eventListener);
    }
}
