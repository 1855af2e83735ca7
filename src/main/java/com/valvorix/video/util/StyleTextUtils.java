package com.valvorix.video.util;

import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text from parts: a part in a colour, a part at a relative size, and the parts
 * joined with their styles kept.
 */
public class StyleTextUtils {

    public static CharSequence color(@ColorInt int color, CharSequence text) {
        return span(new ForegroundColorSpan(color), text);
    }

    /**
     * The text at the given share of the normal size, e.g. 0.8f.
     */
    public static CharSequence changeSize(float proportion, CharSequence text) {
        return span(new RelativeSizeSpan(proportion), text);
    }

    public static CharSequence concat(CharSequence... parts) {
        return TextUtils.concat(parts);
    }

    private static CharSequence span(Object what, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(what, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
