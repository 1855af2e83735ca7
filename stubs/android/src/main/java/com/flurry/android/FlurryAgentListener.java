/*
 * Stand-in for com.flurry.android.FlurryAgentListener of the ad and analytics SDK under com.flurry,
 * which no registry serves.
 */
package com.flurry.android;

public interface FlurryAgentListener {

    void onSessionStarted();
}
