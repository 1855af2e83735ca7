package com.valvorix.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.AdConfigVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which ad networks each place may use, in the order to try them, as the server's ad config gave
 * them ("baidu", "yahoo"), and the placement ids kept in string resources. With ads switched off
 * (pref_key_ad_show false, also before any config arrived) every place gets an empty list and no
 * ad type.
 */
public class AdConfig {

    private static final String PREF_KEY_PREFIX = "ad_config_";
    private static final String SEPARATOR = ",";

    public enum AdType {
        BAIDU, FLURRY
    }

    /**
     * The places that show ads, each read from its own list of the config.
     */
    public enum AdLocal {
        HOME, HIGHLIGHT, SEARCH, VIDEODETAIL
    }

    /**
     * Keeps each list of the switch as one comma separated preference. A list missing from the
     * config is stored empty.
     */
    public static void saveConfig(Context context, AdConfigVo.AdSwitch adSwitch) {
        if (adSwitch == null) {
            return;
        }
        PreferenceUtils.getSharedPreferences(context).edit()
                .putString(key(AdLocal.HOME), join(adSwitch.getCategoyyMovie()))
                .putString(key(AdLocal.HIGHLIGHT), join(adSwitch.getCategoryDiscover()))
                .putString(key(AdLocal.SEARCH), join(adSwitch.getSearch()))
                .putString(key(AdLocal.VIDEODETAIL), join(adSwitch.getVideoDetail()))
                .apply();
    }

    /**
     * The network names to try at this place, first one first.
     */
    public static List<String> getConfigOption(Context context, AdLocal adLocal) {
        if (!PreferenceUtils.getBoolean(context, context.getString(R.string.pref_key_ad_show))) {
            return Collections.emptyList();
        }
        SharedPreferences sp = PreferenceUtils.getSharedPreferences(context);
        String names = sp.getString(key(adLocal), null);
        if (TextUtils.isEmpty(names)) {
            return Collections.emptyList();
        }
        return new ArrayList<>(Arrays.asList(names.split(SEPARATOR)));
    }

    /**
     * The network tried first at this place, or null when the place shows no ad.
     */
    public static AdType getAdType(AdLocal adLocal, Context context) {
        for (String name : getConfigOption(context, adLocal)) {
            switch (name) {
                case "baidu":
                    return AdType.BAIDU;
                case "yahoo":
                    return AdType.FLURRY;
                default:
                    break;
            }
        }
        return null;
    }

    private static String key(AdLocal adLocal) {
        return PREF_KEY_PREFIX + adLocal.name().toLowerCase();
    }

    private static String join(List<String> names) {
        return names == null ? "" : TextUtils.join(SEPARATOR, names);
    }

    public static String getAdmobAppid(Context context) {
        return context.getString(R.string.id_ad_admob_app);
    }

    public static String getFlurryAppid(Context context) {
        return context.getString(R.string.id_ad_flurry_app);
    }

    public static String getBaiduPlayerNativeId(Context context) {
        return AdUtils.getBaiduPlayerNativeId(context);
    }

    public static String getBaiduSearchNativeId(Context context) {
        return AdUtils.getBaiduSearchNativeId(context);
    }

    public static String getBaiduHomeNativeId(Context context) {
        return AdUtils.getBaiduHomeNativeId(context);
    }

    public static String getBaiduHighLightNativeId(Context context) {
        return context.getString(R.string.baidu_native_list_highlight);
    }

    public static String getBaiduVideoDetailBottomNativeId(Context context) {
        return context.getString(R.string.baidu_native_videodetail_bottom);
    }

    public static String getBaiduPlayerBottomBannerId(Context context) {
        return context.getString(R.string.baidu_banner_player_bottom);
    }

    public static String getFlurryPlayerNativeId(Context context) {
        return context.getString(R.string.flurry_native_player);
    }

    public static String getFlurryHomeNativeId(Context context) {
        return context.getString(R.string.flurry_native_home);
    }

    public static String getFlurryHighLightNativeId(Context context) {
        return context.getString(R.string.flurry_native_highlight);
    }

    public static String getFlurryVideoDetailBottomNativeId(Context context) {
        return context.getString(R.string.flurry_native_videodetail_bottom);
    }
}
