/*
 * Stand-in for com.duapps.ad.internal.DownloadListener of the DU ad SDK, which no registry serves:
 * told by DownloadWatcher which package a download was for.
 */
package com.duapps.ad.internal;

public interface DownloadListener {

    void onPackageReported(String packageName, String url);
}
