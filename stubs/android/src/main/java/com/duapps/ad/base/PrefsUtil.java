/*
 * Stand-in for com.duapps.ad.base.PrefsUtil of the ad SDK under com.duapps, which no registry
 * serves: the SDK's own settings, kept in a private SharedPreferences file. Nothing sets the
 * pre-parse interval or the tcpp placement id, so they read 0 (timed pull off, no id).
 */
package com.duapps.ad.base;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    private static final String PREFS_NAME = "du_ad_prefs";

    private static final String KEY_PRE_PARSE_INTERVAL = "pre_parse_interval";

    private static final String KEY_LAST_PULL_TIME = "last_pull_time";

    private static final String KEY_TCPP_PID = "tcpp_pid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getPreParseInterval(Context context) {
        return prefs(context).getLong(KEY_PRE_PARSE_INTERVAL, 0L);
    }

    public static long getLastPullTime(Context context) {
        return prefs(context).getLong(KEY_LAST_PULL_TIME, 0L);
    }

    /**
     * Starts a new pull interval from now.
     */
    public static void resetPullTime(Context context) {
        prefs(context).edit().putLong(KEY_LAST_PULL_TIME, System.currentTimeMillis()).apply();
    }

    public static int getTcppPlacementId(Context context) {
        return prefs(context).getInt(KEY_TCPP_PID, 0);
    }
}
