/*
 * Stand-in for com.duapps.ad.list.AdListArrivalListener of the ad SDK under com.duapps, which no
 * registry serves: the result of a DuNativeAdsManager load.
 */
package com.duapps.ad.list;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public interface AdListArrivalListener {

    void onAdLoaded(List<NativeAd> nativeAds);

    void onAdError(AdError error);
}
