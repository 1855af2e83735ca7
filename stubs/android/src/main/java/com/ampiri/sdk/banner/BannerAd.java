/*
 * Stand-in for com.ampiri.sdk.banner.BannerAd of the ad SDK under com.ampiri, which no registry
 * serves: a banner loaded into a container by BannerAdPool. No banner is ever filled, so the
 * container stays empty and there is nothing to refresh.
 */
package com.ampiri.sdk.banner;

public class BannerAd {

    BannerAd() {
    }

    public void setAutoRefreshEnabled(boolean enabled) {
    }
}
