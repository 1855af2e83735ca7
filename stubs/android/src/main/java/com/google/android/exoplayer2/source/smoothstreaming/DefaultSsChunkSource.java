// Stand-in for ExoPlayer r2's DefaultSsChunkSource
// (com.google.android.exoplayer2.source.smoothstreaming), which no registry serves: names the
// data source SmoothStreaming segments would be read through.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource {

    private DefaultSsChunkSource() {
    }

    public static final class Factory {

        public final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
