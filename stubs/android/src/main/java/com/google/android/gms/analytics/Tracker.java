/*
 * Stand-in for com.google.android.gms.analytics.Tracker of the play-services analytics SDK, which
 * no registry serves. It records nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    private final GoogleAnalytics mAnalytics;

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
}
