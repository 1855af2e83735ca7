/*
 * Static helpers for views. They find the AppCompatActivity behind a context, read the system
 * auto-rotate setting, and show or hide the soft keyboard for a given view.
 */
package com.jaldevex.me.player.utils;

import android.content.Context;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class WMPUtil {

    /**
     * Prevent instantiating this class
     */
    private WMPUtil() {
    }

    /**
     * Walks down ContextThemeWrapper layers through getBaseContext until it reaches an
     * AppCompatActivity. Returns null for a null context or when the chain ends in any other
     * context type.
     */
    public static AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public static boolean isAutoOrientationEnabled(Context context) {
        boolean result = false;
        if (context != null) {
            try {
                // ACCELEROMETER_ROTATION is 1 when auto-rotate is on; a missing setting leaves the
                // result false.
                result = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION) == 1;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void showOrHiddenInput(Context context, View targetView, boolean isShow) {
        // Unlike the other helpers, context is used without a null check.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
        }
    }
}
