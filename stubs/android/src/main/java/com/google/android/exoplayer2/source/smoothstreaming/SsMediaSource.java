// Stand-in for ExoPlayer r2's SsMediaSource (com.google.android.exoplayer2.source.smoothstreaming),
// which no registry serves: a SmoothStreaming manifest. MediaPlayer does not read SmoothStreaming,
// so preparing one ends in onPlayerError.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.SegmentedMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource extends SegmentedMediaSource {

    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
    }
}
