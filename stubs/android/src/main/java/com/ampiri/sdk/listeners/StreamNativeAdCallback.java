/*
 * Stand-in for com.ampiri.sdk.listeners.StreamNativeAdCallback of the ad SDK under com.ampiri,
 * which no registry serves: the events of native ads placed in a stream.
 */
package com.ampiri.sdk.listeners;

import com.ampiri.sdk.mediation.ResponseStatus;
import com.ampiri.sdk.nativead.NativeAd;

public interface StreamNativeAdCallback {

    void onStreamAdLoadFailed();

    void onAdLoaded(NativeAd nativeAd);

    void onAdFailed(NativeAd nativeAd, ResponseStatus responseStatus);

    void onAdOpened(NativeAd nativeAd);

    void onAdClicked(NativeAd nativeAd);

    void onAdClosed(NativeAd nativeAd);

    void onAdCompleted(NativeAd nativeAd);
}
