/*
 * Stand-in for com.duapps.ad.internal.DownloadHandlerCallback of the ad SDK under com.duapps, which
 * no registry serves. DownloadWatcher's handler only carries its content observer's callbacks; no
 * message is ever sent to it, so there is nothing to handle.
 */
package com.duapps.ad.internal;

import android.os.Handler;
import android.os.Message;

public class DownloadHandlerCallback implements Handler.Callback {

    /**
     * Takes the DownloadWatcher that owns the handler (typed Object: the watcher is the app's own
     * source and builds after this module).
     */
    public DownloadHandlerCallback(Object watcher) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
