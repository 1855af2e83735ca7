package com.valvorix.video.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldevex.me.tracker.WMTracker;
import com.jaldevex.me.tracker.data.Event;
import com.valvorix.video.WatchMeApplication;

import java.util.HashMap;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

import timber.log.Timber;

/**
 * One door to the app's analytics: events of the app's own tracking server (page, play, download,
 * notification events through WMTracker), Google Analytics hits through the application's tracker
 * and Firebase events built with newInstance(name).value(v).log(context).
 */
public class WMAnalytics {

    private final String mEventName;
    private String mValue;

    private WMAnalytics(String eventName) {
        mEventName = eventName;
    }

    public static WMAnalytics newInstance(String eventName) {
        return new WMAnalytics(eventName);
    }

    public WMAnalytics value(String value) {
        mValue = value;
        return this;
    }

    public void log(Context context) {
        Bundle params = new Bundle();
        if (mValue != null) {
            params.putString("value", mValue);
        }
        FirebaseAnalytics.getInstance(context).logEvent(mEventName, params);
    }

    public static void trackWithGA(Context context, @StringRes int category, @StringRes int action,
                                   String label) {
        trackWithGA(context, context.getString(category), context.getString(action), label);
    }

    public static void trackWithGA(Context context, String category, String action, String label) {
        send(context, new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public static void trackWithGA(Context context, String category, String action, String label,
                                   long value) {
        send(context, new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    public static void trackScreenView(Context context, Class<?> screen) {
        trackScreenView(context, screen.getSimpleName());
    }

    public static void trackScreenView(Context context, String screenName) {
        Tracker tracker = tracker(context);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Reports an error that was caught and handled, as an "error" event named by its description.
     */
    public static void trackCatchedError(Context context, String description) {
        trackWithGA(context, "error", "caught", description);
    }

    /**
     * "pagestart" or "pageloade" of a page, with the result "s" or "f" of a finished load.
     */
    public static void trackPageLoadEvent(String event, String pageCode, String result) {
        sendToServer(new Event.PageBuilder(event, pageCode, null, null, result, null).build());
    }

    public static void trackPageClickEvent(String areaCode) {
        sendToServer(new Event.PageBuilder("areaclick", null, null, null, null, areaCode).build());
    }

    /**
     * The app was opened from a notification, with the page it opened and the video, if any.
     */
    public static void trackNotificationEvent(String pageCode, String videoCode) {
        sendToServer(new Event.NotificationBuilder("startupbynotify", videoCode, pageCode).build());
    }

    public static void trackPlayEvent(HashMap<String, String> event) {
        sendToServer(event);
    }

    public static void trackDownloadEvent(HashMap<String, String> event) {
        sendToServer(event);
    }

    /**
     * The first start after an install that an ad brought, with what the installer left behind.
     */
    public static void trackAppInstallViaAd(String appId, String uid, String history,
                                            String clipboard) {
        sendToServer(new Event.EventBuilder("adinstall")
                .addCustomProperty("appid", String.valueOf(appId))
                .addCustomProperty("uid", String.valueOf(uid))
                .addCustomProperty("history", String.valueOf(history))
                .addCustomProperty("clipboard", String.valueOf(clipboard))
                .build());
    }

    private static Tracker tracker(Context context) {
        return ((WatchMeApplication) context.getApplicationContext()).getGoogleTracker();
    }

    private static void send(Context context, Map<String, String> hit) {
        tracker(context).send(hit);
    }

    /**
     * WMTracker learns its server at device login; events before that are only logged.
     */
    private static void sendToServer(HashMap<String, String> event) {
        try {
            WMTracker.send(event);
        } catch (UninitializedPropertyAccessException e) {
            Timber.w("tracking server not known yet, event %s dropped", event.get("event"));
        }
    }
}
