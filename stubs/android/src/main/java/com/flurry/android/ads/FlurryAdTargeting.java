/*
 * Stand-in for com.flurry.android.ads.FlurryAdTargeting of the ad SDK under com.flurry, which no
 * registry serves. The app sets no targeting, so it holds nothing.
 */
package com.flurry.android.ads;

public class FlurryAdTargeting {
}
