/*
 * Stand-in for com.ampiri.sdk.nativead.NativeAd of the ad SDK under com.ampiri, which no registry
 * serves. No native ad is ever filled, so it shows nothing and the activity lifecycle calls have
 * nothing to pause, resume or free.
 */
package com.ampiri.sdk.nativead;

public class NativeAd {

    NativeAd() {
    }

    public void onActivityResumed() {
    }

    public void onActivityPaused() {
    }

    public void destroy() {
    }
}
