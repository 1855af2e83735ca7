package com.duapps.ad.internal;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class UriObserver extends ContentObserver {

    final DownloadWatcher owner;

    UriObserver(DownloadWatcher owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    /**
     * Runs on the watcher's handler thread. Notifications without a URI are ignored.
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (uri != null) {
            owner.handleUri(uri);
        }
    }
}
