package com.jaldevex.me.commons.util;

import android.text.TextUtils;

/**
 * Lenient number parsing of server and preference strings.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * True if the text, without surrounding blanks, is a whole int such as "12" or "-3".
     */
    public static boolean isInteger(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The int value of the text, or 0 when it is not an int.
     */
    public static int parseStringToInt(String text) {
        return isInteger(text) ? Integer.parseInt(text.trim()) : 0;
    }

    /**
     * The long value of the text (e.g. a time stamp), or 0 when it is not a whole number.
     */
    public static long parseString(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
