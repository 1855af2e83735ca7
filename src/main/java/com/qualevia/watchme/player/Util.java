package com.qualevia.watchme.player;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.Locale;

/**
 * Helpers of the player views: time labels, the hosting activity, orientation and tinting.
 */
class Util {

    private Util() {
    }

    /**
     * "m:ss", or "h:mm:ss" from one hour on; with negative a leading minus, for time left. E.g.
     * 75000 gives "1:15", and with negative "-1:15".
     */
    static String getDurationString(long durationMs, boolean negative) {
        long totalSeconds = Math.max(0, durationMs) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
        return negative ? "-" + text : text;
    }

    /**
     * The activity behind the context, looking through context wrappers, or null.
     */
    @Nullable
    static AppCompatActivity getAppCompActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True when white text reads better on the colour than black does.
     */
    static boolean isColorDark(@ColorInt int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    /**
     * Tints the view's icon (for image views) and its background with the colour.
     */
    static void tintSelector(View view, @ColorInt int color) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background = DrawableCompat.wrap(background.mutate());
            DrawableCompat.setTint(background, color);
            view.setBackground(background);
        }
    }

    /**
     * Tints the seek bar's thumb and progress with the colour.
     */
    static void setTint(SeekBar seekBar, @ColorInt int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        seekBar.setThumbTintList(tint);
        seekBar.setProgressTintList(tint);
        seekBar.setSecondaryProgressTintList(tint);
    }
}
