// Stand-in for ExoPlayer r2's DashMediaSource (com.google.android.exoplayer2.source.dash), which no
// registry serves: a DASH manifest. MediaPlayer does not read DASH, so preparing one ends in
// onPlayerError.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.SegmentedMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends SegmentedMediaSource {

    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
    }
}
