/*
 * Stand-in for com.duapps.ad.banner.BannerListener of the ad SDK under com.duapps, which no
 * registry serves.
 */
package com.duapps.ad.banner;

public interface BannerListener {

    void onAdLoaded();

    void onError(String msg);
}
