/*
 * Stand-in for com.duapps.ad.banner.BannerStyle of the ad SDK under com.duapps, which no registry
 * serves: the banner's background style.
 */
package com.duapps.ad.banner;

public enum BannerStyle {
    STYLE_GREEN
}
