/*
 * Stand-in for com.duapps.ad.stats.AdStatsReporter of the ad SDK under com.duapps, which no
 * registry serves. There is no stats service: a report is only logged.
 */
package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.base.Logger;

public class AdStatsReporter {

    public AdStatsReporter(Context context) {
    }

    public void reportPreParse(AdStatsEvent event, String preParseData) {
        Logger.d("AdStatsReporter", "preParse=" + event.preParse + " placement="
                + event.data.placementId + " data=" + preParseData);
    }
}
