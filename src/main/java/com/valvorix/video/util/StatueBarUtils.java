package com.valvorix.video.util;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.valvorix.video.R;

/**
 * Colours the status bar of a screen with the theme's colorPrimaryDark.
 */
public class StatueBarUtils {

    /**
     * Has an effect from Lollipop on, where apps can draw the status bar background. A theme
     * without colorPrimaryDark leaves the bar as it is.
     */
    public static void myStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue value = new TypedValue();
            if (activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true)) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(value.data);
            }
        }
    }
}
