/*
 * Stand-in for com.duapps.ad.DuClickCallback of the ad SDK under com.duapps, which no registry
 * serves. The app only passes it to NativeAd.setProcessClickUrlCallback, which ignores it, so it
 * declares nothing.
 */
package com.duapps.ad;

public interface DuClickCallback {
}
