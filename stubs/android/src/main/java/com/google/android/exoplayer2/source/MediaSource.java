// Stand-in for ExoPlayer r2's MediaSource (com.google.android.exoplayer2.source), which no registry
// serves: the media a player prepares. The player stand-in hands it to MediaPlayer, which reads
// the uri itself or through the data source the factory makes.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public interface MediaSource {

    Uri getUri();

    DataSource.Factory getDataSourceFactory();

    /**
     * Whether MediaPlayer reads the media as one stream of bytes (through the data source) rather
     * than as a manifest of segments (from the uri).
     */
    boolean isProgressive();

    /**
     * Tells the source's listener, if any, that loading failed.
     */
    void onLoadError(IOException error);
}
