package com.valvorix.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.valvorix.video.R;

import java.util.Locale;

/**
 * Reads and writes the app's default shared preferences. Missing values read as null, false or 0.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void saveBooleanConfig(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0);
    }

    public static void saveLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Downloads only over Wi-Fi unless the user turned it off.
     */
    public static boolean isDownloadWifiOnly(Context context) {
        return getSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_download_wifi_only), true);
    }

    public static void saveDownloadPref(Context context, boolean wifiOnly) {
        saveBooleanConfig(context, context.getString(R.string.pref_key_download_wifi_only), wifiOnly);
    }

    /**
     * Plays over any network unless the user asked for Wi-Fi only.
     */
    public static boolean isPlayWifiOnly(Context context) {
        return getSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_play_wifi_only), false);
    }

    public static void savePlayPref(Context context, boolean wifiOnly) {
        saveBooleanConfig(context, context.getString(R.string.pref_key_play_wifi_only), wifiOnly);
    }

    /**
     * The language code the user chose, or the device's language when none was chosen.
     */
    public static String localeCode(Context context) {
        String code = getString(context, context.getString(R.string.pref_key_locale));
        return TextUtils.isEmpty(code) ? Locale.getDefault().getLanguage() : code;
    }
}
