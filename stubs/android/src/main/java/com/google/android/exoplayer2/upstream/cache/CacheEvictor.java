// Stand-in for ExoPlayer r2's CacheEvictor (com.google.android.exoplayer2.upstream.cache), which no
// registry serves: decides which cached files go when the cache grows.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.List;

public interface CacheEvictor {

    /**
     * Deletes files from cachedFiles (the committed ones) as the policy requires.
     */
    void onCacheChanged(List<File> cachedFiles);
}
