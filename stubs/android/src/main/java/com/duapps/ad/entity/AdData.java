/*
 * Stand-in for com.duapps.ad.entity.AdData of the ad SDK under com.duapps, which no registry
 * serves: one ad entry of a load result.
 */
package com.duapps.ad.entity;

public class AdData {

    public String placementId;

    /**
     * 1 marks an entry to be resolved ahead of display.
     */
    public int preParseFlag;

    public String preParseData;
}
