/*
 * Stand-in for com.google.android.gms.analytics.Tracker of the analytics SDK under
 * com.google.android.gms, which no registry serves. It records nothing: a hit sent to it is only
 * logged, and not even that in a dry run.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private final GoogleAnalytics mAnalytics;

    private String mScreenName;

    Tracker(GoogleAnalytics analytics) {
        mAnalytics = analytics;
    }

    /**
     * Screen views would be sent for each activity; nothing is recorded, so the switch is unused.
     */
    public void enableAutoActivityTracking(boolean enabled) {
    }

    /**
     * No advertising id is collected; the switch is unused.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /**
     * The screen the hits sent after this belong to.
     */
    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * Takes a hit made by a HitBuilders builder.
     */
    public void send(Map<String, String> hit) {
        if (!mAnalytics.mDryRun) {
            Log.d(TAG, "screen=" + mScreenName + " hit=" + hit);
        }
    }
}
