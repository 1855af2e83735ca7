/*
 * Stand-in for com.duapps.ad.base.DuAdNetwork of the ad SDK under com.duapps, which no registry
 * serves. init() keeps the placement ids of the JSON configuration (every "pid" value in it) for
 * PlacementManager; nothing else is set up, since no ad is ever filled.
 */
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {

    public static void init(Context context, String configJson) {
        PlacementManager.getInstance(context).setConfig(configJson);
    }
}
