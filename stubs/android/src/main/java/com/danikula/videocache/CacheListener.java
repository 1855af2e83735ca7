// Stand-in for danikula videocache's CacheListener (com.danikula.videocache), which no registry
// serves: hears how much of a url the proxy has cached.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    /**
     * Called on the main thread; cacheFile is complete when percentsAvailable is 100.
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
