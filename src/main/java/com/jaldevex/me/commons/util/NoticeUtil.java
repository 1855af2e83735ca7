/*
 * Shows toast messages. The toastShort and toastLong overloads accept a string or a string
 * resource, with or without a gravity. Resource ids are resolved through context.getString. All of
 * these overloads funnel into the private toast helper, which fixes the offsets at zero. A
 * separate public toast method adds x and y offsets and fills the text into a custom layout.
 */
package com.jaldevex.me.commons.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevex.me.commons.R;

public final class NoticeUtil {
    private static int NOTIFICATION_ID = 1;

    private NoticeUtil() {
        //不可实例化
    }

    public static void toastShort(Context context, @StringRes int resId) {
        toastShort(context, context.getString(resId));
    }

    public static void toastShort(Context context, String toast) {
        toastShort(context, toast, -1);
    }

    /**
     * A gravity of -1 means the toast keeps the system's default placement; the short and long
     * overloads that take no gravity pass -1.
     */
    public static void toastShort(Context context, String text, int gravity) {
        toast(context, text, gravity, Toast.LENGTH_SHORT, null);
    }

    /**
     * A custom view set here gets no text from this method, and gravity offsets are always 0,0.
     */
    private static void toast(Context context, String text, int gravity, int duration, @Nullable View customView) {
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        if (customView != null) {
            toast.setView(customView);
        }

        toast.show();
    }

    public static void toastShort(Context context, @StringRes int textId, int gravity) {
        toast(context, context.getString(textId), gravity, Toast.LENGTH_SHORT, null);
    }

    public static void toastLong(Context context, @StringRes int resId) {
        toastLong(context, context.getString(resId));
    }

    public static void toastLong(Context context, String text) {
        toastLong(context, text, -1);
    }

    public static void toastLong(Context context, String text, int gravity) {
        toast(context, text, gravity, Toast.LENGTH_LONG, null);
    }

    public static void toastLong(Context context, @StringRes int textId, int gravity) {
        toast(context, context.getString(textId), gravity, Toast.LENGTH_LONG, null);
    }

    /**
     * When a custom view is given, it must contain a TextView with id wm_toast_custom_text.
     * Otherwise findViewById returns null and setText throws. The offsets only apply when gravity
     * is not -1.
     */
    public static void toast(Context context, String text, int gravity, int duration, @Nullable View customView, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        if (customView != null) {
            toast.setView(customView);
            TextView textView = (TextView) customView.findViewById(R.id.wm_toast_custom_text);
            textView.setText(text);
        }

        toast.show();
    }
}
