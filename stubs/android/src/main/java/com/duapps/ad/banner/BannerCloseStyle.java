/*
 * Stand-in for com.duapps.ad.banner.BannerCloseStyle of the ad SDK under com.duapps, which no
 * registry serves: where the banner's close button sits.
 */
package com.duapps.ad.banner;

public enum BannerCloseStyle {
    STYLE_TOP
}
