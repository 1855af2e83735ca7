/*
 * Stand-in for com.duapps.ad.banner.BannerListener of the DU ad SDK, which no registry serves.
 */
package com.duapps.ad.banner;

public interface BannerListener {

    void onAdLoaded();

    void onError(String msg);
}
