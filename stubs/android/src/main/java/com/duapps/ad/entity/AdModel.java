/*
 * Stand-in for com.duapps.ad.entity.AdModel of the DU ad SDK, which no registry serves: the entries
 * of one load result.
 */
package com.duapps.ad.entity;

import java.util.List;

public class AdModel {

    public List<AdData> adDataList;
}
