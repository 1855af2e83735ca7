package com.valvorix.video.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

/**
 * Text helpers for labels: joining parts, sizes and speeds, relative times, coloured prefixes.
 */
public class StringUtils {

    /**
     * Joins the string forms of the parts; a null part adds nothing.
     */
    public static String appendCharactor(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * A byte count in the largest unit that keeps it readable, e.g. 1536000 gives "1.54 MB".
     */
    public static String byte2Superior(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    /**
     * A speed given in bytes per second, e.g. 2048 gives "2.05 kB/s".
     */
    public static String formatSpeed(Context context, long bytesPerSecond) {
        return Formatter.formatFileSize(context, bytesPerSecond) + "/s";
    }

    /**
     * How long ago a time given in seconds since the epoch was, e.g. "5 minutes ago".
     */
    public static String parseStuffTime(long timeInSeconds) {
        return DateUtils.getRelativeTimeSpanString(timeInSeconds * 1000L,
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * True when the whole input matches the expression; a null input never matches.
     */
    public static boolean isRegexMatched(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * The text with the characters from start to end drawn in the colour resource.
     */
    public static SpannableString setSpan(Context context, String text, int start, int end,
                                          int colorRes) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
