/*
 * Stand-in for com.duapps.ad.base.Logger of the DU ad SDK, which no registry serves: debug logging.
 */
package com.duapps.ad.base;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
