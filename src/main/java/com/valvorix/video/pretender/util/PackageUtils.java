package com.valvorix.video.pretender.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;

import java.util.Locale;

public class PackageUtils {

    /**
     * Any lookup failure, including a package that is not found, counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean isChildPackage(Context mContext) {
        // True only for these four exact package names.
        return ("com.L0iKa2Sh.in0g".equals(mContext.getPackageName())
                || "com.Ama00ncioO2r.tega".equals(mContext.getPackageName())
                || "com.oLarryoEllis.lon".equals(mContext.getPackageName())
                || "com.M0ark0Z6ucker.berg".equals(mContext.getPackageName()));
    }

    /**
     * The appId checks compare fixed ids; a null appId gives false.
     */
    public static boolean isKubo123() {
        return "10000040".equals(DeviceUtils.appId());
    }

    public static boolean isWatchme() {
        return "10000001".equals(DeviceUtils.appId());
    }

    public static boolean isWatchmePluePlus() {
        return "10000043".equals(DeviceUtils.appId());
    }

    public static boolean isMePhime() {
        return "10000044".equals(DeviceUtils.appId());
    }

    private static boolean isAuditRegionId(Context context) {
        return "10000003".equals(LocaleHelper.getCurrentRegionId(context));
    }

    /**
     * Requires both the appId match and the region match. hideDownload, hideDiscover and
     * cancelToProfile all return this same value.
     */
    private static boolean isAuditStatus(Context context) {
        return isMePhime() && isAuditRegionId(context);
    }

    public static boolean hideDownload(Context context) {
        return isAuditStatus(context);
    }

    public static boolean hideDiscover(Context context) {
        return isAuditStatus(context);
    }

    public static boolean cancelToProfile(Context context) {
        return isAuditStatus(context);
    }

    /**
     * 压根儿就不去询问用户是否使用位置功能
     */
    public static boolean hideLocationIcon(String region, Context context) {
        // On API 24 and up the first locale in the list is used. Older versions, or an empty list,
        // fall back to configuration.locale.
        Locale locale;
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = configuration.getLocales();
            if (localeList == null || localeList.isEmpty()) {
                locale = null;
            } else {
                locale = localeList.get(0);
            }
        } else {
            locale = null;
        }
        if (locale == null) {
            locale = configuration.locale;
        }
        // Locale.TRADITIONAL_CHINESE is zh_TW, so this matches any locale whose country is TW,
        // whatever its language.
        boolean is_tw = TextUtils.equals(locale.getCountry(), Locale.TRADITIONAL_CHINESE.getCountry());
        boolean is_zh_tw = TextUtils.equals("10000011", region);
        // && binds tighter than ||, so this is true when locale and region both match, or when
        // either of the other checks alone is true.
        return is_tw && is_zh_tw
                || isKubo123()
                || isAuditStatus(context);
    }

    public static boolean showYahooAdv() {
        return false;
    }

    public static boolean requestAppInstalled() {
        return isWatchme() || isKubo123();
    }
}
