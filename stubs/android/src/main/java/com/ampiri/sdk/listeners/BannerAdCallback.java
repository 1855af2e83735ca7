/*
 * Stand-in for com.ampiri.sdk.listeners.BannerAdCallback of the ad SDK under com.ampiri, which no
 * registry serves: the events of a BannerAd.
 */
package com.ampiri.sdk.listeners;

import com.ampiri.sdk.banner.BannerAd;
import com.ampiri.sdk.mediation.ResponseStatus;

public interface BannerAdCallback {

    void onAdLoaded(BannerAd bannerAd);

    void onAdFailed(BannerAd bannerAd, ResponseStatus responseStatus);

    void onAdOpened(BannerAd bannerAd);

    void onAdClicked(BannerAd bannerAd);

    void onAdClosed(BannerAd bannerAd);
}
