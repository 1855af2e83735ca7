package com.valvorix.video.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valvorix.video.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The language the app shows and the content region the user picked. The language code is kept
 * under pref_key_locale ("en", "zh_TW", or a country such as "TW" from the language list); the
 * region id and its flag under the content location keys that the login also fills.
 */
public class LocaleHelper {

    public static final String LOCALE_TRADITIONAL_CHINESE = "zh_TW";

    /**
     * The languages of the language list; the list saves the country of the one picked ("US").
     */
    public static final List<Locale> LANGUAGES = Collections.unmodifiableList(
            Arrays.asList(Locale.US, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE));

    /**
     * Applies the language to the resources of the context. With persist the code is also saved,
     * which tells every listener of pref_key_locale that the language changed.
     */
    public static void setLocale(Context context, String code, boolean persist) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (persist) {
            PreferenceUtils.saveString(context, context.getString(R.string.pref_key_locale), code);
        }
        Locale locale = toLocale(code);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The saved language code, or the device's language when none was saved.
     */
    public static String localeLanguageCode(Context context) {
        return PreferenceUtils.localeCode(context);
    }

    public static Locale getCurrentLocale(Context context) {
        return toLocale(localeLanguageCode(context));
    }

    public static String getCurrentRegionId(Context context) {
        return PreferenceUtils.getString(context,
                context.getString(R.string.pref_key_content_location_id));
    }

    public static void saveCurrentRegionId(Context context, String regionId) {
        PreferenceUtils.saveString(context,
                context.getString(R.string.pref_key_content_location_id), regionId);
    }

    public static String getCurrentLocalIconUrl(Context context) {
        return PreferenceUtils.getString(context,
                context.getString(R.string.pref_key_content_location_icon_url));
    }

    public static void saveCurrentLocalIconUrl(Context context, String iconUrl) {
        PreferenceUtils.saveString(context,
                context.getString(R.string.pref_key_content_location_icon_url), iconUrl);
    }

    /**
     * "zh_TW" and "zh-TW" give language and country, two capital letters a country of the
     * language used there (a country of LANGUAGES gives that language: "US" gives en_US, not another
     * language spoken there), anything else a language.
     */
    private static Locale toLocale(String code) {
        String[] parts = code.split("[_-]");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        if (code.length() == 2 && code.equals(code.toUpperCase(Locale.US))) {
            for (Locale locale : LANGUAGES) {
                if (TextUtils.equals(locale.getCountry(), code)) {
                    return locale;
                }
            }
            for (Locale locale : Locale.getAvailableLocales()) {
                if (TextUtils.equals(locale.getCountry(), code)) {
                    return new Locale(locale.getLanguage(), code);
                }
            }
        }
        return new Locale(code);
    }
}
