/*
 * Reads and writes two system settings, screen brightness and accelerometer auto-rotation, through
 * the context's content resolver. Every method is static and keeps no state. The read methods fall
 * back to 0 or false when the setting has no value, and only the auto-rotation read accepts a null
 * context.
 */
package com.valvorix.video.uimodule.player;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Helper for the player's system settings: screen brightness and auto-rotation.
 */

public class PlayHelper {

    private PlayHelper() {
    }

    public static void setBrightness(Context context, int brightness) {
        ContentResolver contentResolver = context.getContentResolver();
        // The value is written as given, with no range check here.
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    public static int getBrightness(Context context) {

        int nowBrightnessValue = 0;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // not set: report 0
        }
        // This stays 0 when the setting is absent.
        return nowBrightnessValue;
    }

    public static boolean setAutoOrientationEnabled(Context context, boolean enabled) {
        // Returns putInt's result, which is true when the value was stored.
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    public static boolean isAutoOrientationEnabled(Context context) {

        boolean orientationEnabled = false;
        // A null context yields false rather than throwing.
        if (context != null) {
            try {
                // Only a stored 1 counts as enabled, so 0 or any other value reads as false.
                orientationEnabled = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION) == 1;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return orientationEnabled;
    }
}
