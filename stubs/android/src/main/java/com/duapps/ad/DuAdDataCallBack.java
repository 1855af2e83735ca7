/*
 * Stand-in for com.duapps.ad.DuAdDataCallBack of the ad SDK under com.duapps, which no registry
 * serves: events of one native ad from a list.
 */
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

public interface DuAdDataCallBack {

    void onAdLoaded(NativeAd nativeAd);

    void onAdError(AdError adError);

    void onAdClick();
}
