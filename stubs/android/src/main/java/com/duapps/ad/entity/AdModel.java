/*
 * Stand-in for com.duapps.ad.entity.AdModel of the ad SDK under com.duapps, which no registry
 * serves: the entries of one load result.
 */
package com.duapps.ad.entity;

import java.util.List;

public class AdModel {

    public List<AdData> adDataList;
}
