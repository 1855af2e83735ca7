package com.valvorix.video.pretender.util;

import com.valvorix.video.WatchMeApplication;

public class ScreenUtils {
    /**
     * Adds 0.5 before truncating, to round. For example, 3 dp at density 1.5 is 4.5, which gives
     * 5.
     */
    public static int dip2px(int dipValue) {
        float scale = WatchMeApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5);
    }

    public static int px2dip(int pxValue) {
        final float scale = WatchMeApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5);
    }
}
