/*
 * Stand-in for com.duapps.ad.stats.AdStatsEvent of the ad SDK under com.duapps, which no registry
 * serves: one stats event about an ad entry.
 */
package com.duapps.ad.stats;

import com.duapps.ad.entity.AdData;

public class AdStatsEvent {

    final AdData data;

    boolean preParse;

    public AdStatsEvent(AdData data) {
        this.data = data;
    }

    public void setPreParse(boolean preParse) {
        this.preParse = preParse;
    }
}
