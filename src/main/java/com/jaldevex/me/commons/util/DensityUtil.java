package com.jaldevex.me.commons.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp to pixel conversion.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Pixels for the given dp, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width of the app's window area in pixels, from the resources' metrics.
     */
    public static int getWidthInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Height of the app's window area in pixels, from the resources' metrics.
     */
    public static int getHeightInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Width of the default display in pixels, in its current rotation.
     */
    public static int getDisplayWidth(Context context) {
        return getDisplaySize(context).x;
    }

    /**
     * Height of the default display in pixels, in its current rotation.
     */
    public static int getDisplayHeight(Context context) {
        return getDisplaySize(context).y;
    }

    private static Point getDisplaySize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size;
    }
}
