/*
 * Stand-in for com.ampiri.sdk.mediation.BannerSize of the ad SDK under com.ampiri, which no
 * registry serves: the banner sizes the app asks for.
 */
package com.ampiri.sdk.mediation;

public enum BannerSize {
    BANNER_SIZE_320x50
}
