// Stand-in for ExoPlayer r2's DataSpec (com.google.android.exoplayer2.upstream), which no registry
// serves: which bytes of which uri a data source is opened for.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

public final class DataSpec {

    public final Uri uri;
    public final long position;
    /** The number of bytes, or C.LENGTH_UNSET for all up to the end. */
    public final long length;
    /** The cache key, or null to key by the uri. */
    public final String key;

    public DataSpec(Uri uri, long position, long length, String key) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = key;
    }

    public DataSpec(Uri uri) {
        this(uri, 0, C.LENGTH_UNSET, null);
    }
}
