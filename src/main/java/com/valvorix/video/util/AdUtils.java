/*
 * Each static method resolves one ad placement id from the app's string resources through the
 * given Context, one per screen and per ad network as the method prefix names. Nothing is cached,
 * so each call reads the resource again, and the Context must be able to resolve this app's
 * resources.
 */
package com.valvorix.video.util;

import android.content.Context;

import com.valvorix.video.R;

public class AdUtils {

    public static String getAmpiriPlayerNativeId(Context context) {
        return context.getString(R.string.id_ad_ampiri_native_player);
    }

    public static String getAmpiriMainNativeId(Context context) {
        return context.getString(R.string.id_ad_ampiri_native_main);
    }

    public static String getAmpiriSearchNativeId(Context context) {
        return context.getString(R.string.id_ad_ampiri_native_search);
    }

    public static String getAmpiriWelcomeNativeId(Context context) {
        return context.getString(R.string.id_ad_ampiri_native_welcome);
    }

    /**
     * The only interstitial id here; the other methods return native placement ids.
     */
    public static String getAmpiriWelcomeIntertitial(Context context) {
        return context.getString(R.string.id_ad_ampiri_interstitial_welcome);
    }

    public static String getBaiduPlayerNativeId(Context context) {
        return context.getString(R.string.baidu_native_player);
    }

    public static String getBaiduSearchNativeId(Context context) {
        return context.getString(R.string.baidu_native_list_search);
    }

    public static String getBaiduHomeNativeId(Context context) {
        return context.getString(R.string.baidu_native_list_home);
    }
}
