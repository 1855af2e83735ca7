/*
 * Lazily creates a single ExoPlayer SimpleCache in the app cache directory's "media_cache" folder
 * and hands the same instance to every caller.
 */
package com.jaldevex.me.player;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class CacheFactory {

    private static Cache cache;

    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            // The synchronized method ensures only one SimpleCache is created for the folder. The
            // LRU evictor caps it at 300*1024*1024 = 314,572,800 bytes, evicting least recently
            // used data first.
            cache = new SimpleCache(new File(context.getCacheDir(), "media_cache"), new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024));
        }
        return cache;
    }
}
