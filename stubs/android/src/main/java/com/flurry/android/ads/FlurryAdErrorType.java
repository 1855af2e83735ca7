/*
 * Stand-in for com.flurry.android.ads.FlurryAdErrorType of the ad SDK under com.flurry, which no
 * registry serves: the step at which an ad failed.
 */
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH
}
