/*
 * Stand-in for com.google.android.gms.ads.MobileAds of the ads SDK under com.google.android.gms,
 * which no registry serves. No ad is ever filled, so there is nothing to set up: initialize() only
 * logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.d("MobileAds", "initialize " + applicationCode);
    }
}
