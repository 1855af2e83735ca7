/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics of the analytics SDK under
 * com.google.android.gms, which no registry serves. It records nothing: its trackers only log what
 * they are given.
 */
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    boolean mDryRun;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * In a dry run the trackers do not even log.
     */
    public void setDryRun(boolean dryRun) {
        mDryRun = dryRun;
    }

    /**
     * The configuration resource would set the tracking id and options; nothing is sent, so it is
     * not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    /**
     * Activity starts would be reported; nothing is recorded, so nothing is registered.
     */
    public void enableAutoActivityReports(Application application) {
    }
}
