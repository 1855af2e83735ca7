// Stand-in for ExoPlayer r2's Cache (com.google.android.exoplayer2.upstream.cache), which no
// registry serves: a store of whole media files by key. One writer at a time fills a key; a
// finished file is committed and readers get it from then on.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface Cache {

    /**
     * The complete file for key, or null. A hit counts as a use for eviction.
     */
    File getCachedFile(String key);

    /**
     * A new temporary file to write key into, or null when another writer holds key. With block,
     * first waits a while for that writer, and returns null if it left a complete file.
     */
    File startWrite(String key, boolean block) throws InterruptedException;

    /**
     * Makes a fully written temporary file the key's cached file.
     */
    void commitWrite(String key, File file);

    /**
     * Drops a temporary file that was not fully written.
     */
    void abortWrite(String key, File file);
}
