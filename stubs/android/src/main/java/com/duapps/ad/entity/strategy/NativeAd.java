/*
 * Stand-in for com.duapps.ad.entity.strategy.NativeAd of the DU ad SDK, which no registry serves:
 * one native ad of a list, whatever network it came from.
 */
package com.duapps.ad.entity.strategy;

public interface NativeAd {
}
