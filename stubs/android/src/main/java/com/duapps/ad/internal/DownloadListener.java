/*
 * Stand-in for com.duapps.ad.internal.DownloadListener of the ad SDK under com.duapps, which no
 * registry serves: told by DownloadWatcher which package a download was for.
 */
package com.duapps.ad.internal;

public interface DownloadListener {

    void onPackageReported(String packageName, String url);
}
