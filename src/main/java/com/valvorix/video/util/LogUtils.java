package com.valvorix.video.util;

import timber.log.Timber;

/**
 * Tagged logging through Timber: nothing is written unless the app has planted a tree.
 */
public final class LogUtils {

    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * A log tag from a name, cut to the 23 characters that android.util.Log accepts.
     */
    public static String makeLogTag(String name) {
        return name.length() > MAX_LOG_TAG_LENGTH ? name.substring(0, MAX_LOG_TAG_LENGTH) : name;
    }

    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void LOGI(String tag, String message) {
        Timber.tag(tag).i(message);
    }

    public static void LOGW(String tag, String message) {
        Timber.tag(tag).w(message);
    }

    public static void LOGE(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        Timber.tag(tag).e(cause, message);
    }
}
