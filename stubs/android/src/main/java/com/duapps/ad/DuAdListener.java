/*
 * Stand-in for com.duapps.ad.DuAdListener of the ad SDK under com.duapps, which no registry serves:
 * events of a DuNativeAd.
 */
package com.duapps.ad;

public interface DuAdListener {

    void onError(DuNativeAd ad, AdError error);

    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);
}
