package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.os.Build;
import android.text.Html;

/**
 * String helpers of the post screens: joining parts, stepping a count kept as text, the label of
 * an action button and html to plain text.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Joins the parts in order, as "+" would (a null part reads "null").
     */
    public static String add(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * "12" gives "13". Throws NumberFormatException when the count is not a whole number.
     */
    public static String addNumber(String count) {
        return String.valueOf(Long.parseLong(count.trim()) + 1);
    }

    /**
     * "12" gives "11" and never goes below "0". Throws NumberFormatException like addNumber.
     */
    public static String decrementNumber(String count) {
        return String.valueOf(Math.max(0, Long.parseLong(count.trim()) - 1));
    }

    /**
     * The text of an action button: the count, or the action's name while there is none (empty or
     * "0").
     */
    public static String getActionString(String action, String count) {
        if (count == null || count.trim().isEmpty() || "0".equals(count.trim())) {
            return action;
        }
        return count;
    }

    /**
     * Html to plain text; null gives "".
     */
    @SuppressWarnings("deprecation")
    public static String fromHtml(String html) {
        if (html == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(html).toString();
    }
}
