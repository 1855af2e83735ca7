/*
 * Stand-in for com.duapps.ad.stats.AdEventStats of the ad SDK under com.duapps, which no registry
 * serves. There is no stats service: impressions and clicks are only logged.
 */
package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.base.Logger;

public class AdEventStats {

    public static void reportImpression(Context context, int position, String impressionType) {
        Logger.d("AdEventStats", "impression position=" + position + " type=" + impressionType);
    }

    public static void reportClick(Context context, int position, String impressionType) {
        Logger.d("AdEventStats", "click position=" + position + " type=" + impressionType);
    }
}
