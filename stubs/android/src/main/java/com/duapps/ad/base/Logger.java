/*
 * Stand-in for com.duapps.ad.base.Logger of the ad SDK under com.duapps, which no registry serves:
 * debug logging.
 */
package com.duapps.ad.base;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
