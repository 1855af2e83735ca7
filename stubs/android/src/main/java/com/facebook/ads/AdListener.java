/*
 * Stand-in for com.facebook.ads.AdListener of the ad SDK under com.facebook.ads, which no registry
 * serves.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
