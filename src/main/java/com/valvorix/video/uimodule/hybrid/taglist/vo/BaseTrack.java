/*
 * Declares an event-sending hook for subclasses and builds labels. A label is an empty string when
 * title and code are both empty; otherwise it is the two joined by StringUtil.add with " / ".
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

public abstract class BaseTrack {

    abstract void trackEvent(Context context, @StringRes int eventId, String label, long times);

    public static String buildLabel(String title, String code) {
        String label = "";
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(code)) {
            label = StringUtil.add(title, " / ", code);
        }
        return label;
    }
}
