/*
 * Lazily builds one process-wide HttpProxyCacheServer from the application context with a 100 MiB
 * cache (1024 * 1024 * 100 bytes) and returns that same instance on every later call.
 */
package com.jaldevex.me.player.proxy;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoHttpProxy {

    private static HttpProxyCacheServer sInstance;
    public static HttpProxyCacheServer getProxy(Context context) {
        Context appContext = context.getApplicationContext();
        if(sInstance == null){
            sInstance = new HttpProxyCacheServer.Builder(appContext).maxCacheSize(1024 * 1024 * 100).build();
        }
        return sInstance;
    }
}
