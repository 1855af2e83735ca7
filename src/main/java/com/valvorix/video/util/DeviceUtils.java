package com.valvorix.video.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.valvorix.video.BuildConfig;

/**
 * Facts about this build and this device that the device login and the web views need.
 */
public class DeviceUtils {

    /**
     * The id that stays the same for this app on this device, or null when the system has none.
     */
    @SuppressLint("HardwareIds")
    public static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The server's id of this app flavour, e.g. "10000001".
     */
    public static String appId() {
        return String.valueOf(BuildConfig.APPID);
    }

    public static String appVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String modelNumber() {
        return Build.MODEL;
    }

    /**
     * Web views draw on a hardware layer from KitKat on, which renders Chromium web views.
     */
    public static boolean canUseHardwareAccelerateForWebView() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
