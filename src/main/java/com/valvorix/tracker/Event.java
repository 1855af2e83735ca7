/*
 * Assembles the string map that WMTracker sends as form fields for one tracked event. EventBuilder
 * seeds the map with the event name, client ip, OS tag, app version and token. Each subclass adds
 * setters for one event family (playback, page, download, notification launch, ads) that write
 * fixed keys and return the builder for chaining. Callers pick an EVENT_ constant for the name,
 * chain setters, then hand build()'s map on. Setters overwrite a key already present, so the last
 * call for a key wins.
 */
package com.valvorix.tracker;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * The supported events will be submitted to the tracker.
 */

public class Event {
    // dlstart	下载开始
    public static final String EVENT_DOWNLOAD_START = "dlstart";
    // dlend	下载结束
    public static final String EVENT_DOWNLOAD_END = "dlend";

    // PlaybackStart  播放开始
    public static final String EVENT_PLAYBACK_START = "PlayS";
    // PlayPause 播放暂停
    public static final String EVENT_PLAYBACK_PAUSE = "PlayPause";
    // PlayResume 播放暂停后恢复播放
    public static final String EVENT_PLAYBACK_RESUME = "PlayResume";
    // PlaySwitchBr 切换比特率
    public static final String EVENT_PLAYBACK_SWITCH_BITRATE = "PlaySwitchBr";
    // PlayEnd 播放结束
    public static final String EVENT_PLAYBACK_END = "PlayE";

    // PageStart 页面访问开始
    public static final String EVENT_PAGE_START = "pagestart";
    // PageLoadE 页面访问结束
    public static final String EVENT_PAGE_LOAD_END = "pageloade";
    //AreaTouch 区域被触摸(区域点击，这里的区域包括Button)
    public static final String EVENT_PAGE_AREA_CLICK = "areaclick";

    // result, success
    public static final String VALUE_RESULT_SUCCESS = "s";
    // result, failure
    public static final String VALUE_RESULT_FAILURE = "f";

    //startupbynotify	通过通知启动
    public static final String EVENT_START_BY_NOTIFICATION = "startupbynotify";

    /**
     * Base builder whose single map collects every chained call; the map is created with the
     * builder and build() hands out that same map rather than a copy.
     */
    public static class EventBuilder {
        protected final HashMap<String, String> mEventProperties = new HashMap<>();

        public EventBuilder(@NonNull String event, @NonNull String ip, @NonNull String ver, String token) {
            mEventProperties.put("event", event);
            mEventProperties.put("ip", ip);
            // The OS tag joins the platform name and the API level with no separator, e.g. SDK_INT
            // 23 gives "Android23".
            mEventProperties.put("os", "Android" + Integer.toString(Build.VERSION.SDK_INT));
            mEventProperties.put("ver", ver);
            mEventProperties.put("token", token);
        }

        /**
         * Uses a plain put, so a custom key equal to a base key such as "event" or "token"
         * replaces the seeded value.
         */
        public EventBuilder addCustomProperty(@NonNull String key, @NonNull String value) {
            mEventProperties.put(key, value);
            return this;
        }

        /**
         * Because the builder's own map is returned, setters called later on the same builder
         * still change a map already handed out; use one builder per event.
         */
        public HashMap<String, String> build() {
            return mEventProperties;
        }
    }

    /**
     * Playback fields, used with the PlayS, PlayPause, PlayResume, PlaySwitchBr and PlayE names;
     * every value is a string, so callers format numbers such as seconds or bitrates themselves.
     */
    public static class PlayBuilder extends EventBuilder {
        public PlayBuilder(@NonNull String event, @NonNull String ip, @NonNull String ver, String token) {
            super(event, ip, ver, token);
        }

        // code 节目代码
        public Event.PlayBuilder videoCode(String code) {
            mEventProperties.put("code", code);
            return this;
        }

        // bitrate 播放比特率
        public Event.PlayBuilder bitrate(String bitrate) {
            mEventProperties.put("bitrate", bitrate);
            return this;
        }

        // pos 播放位置 (秒)
        public Event.PlayBuilder positionInSecs(String pos) {
            mEventProperties.put("pos", pos);
            return this;
        }

        //dur 本次恢复播放持续时长
        public Event.PlayBuilder resumeDurationInSecs(String dur) {
            // Shares the "dur" key with watchingDurationInSecs, so whichever of the two is called
            // last decides the sent value.
            mEventProperties.put("dur", dur);
            return this;
        }

        //ticket	点播节目编码
        public Event.PlayBuilder ticket(String ticket) {
            mEventProperties.put("ticket", ticket);
            return this;
        }

        //dur 本次播放的持续时长
        public Event.PlayBuilder watchingDurationInSecs(String dur) {
            // Writes the same "dur" key as resumeDurationInSecs; calling both keeps only the
            // second value.
            mEventProperties.put("dur", dur);
            return this;
        }

        //rcode 码率变化的原因代码
        public Event.PlayBuilder rCode(String rcode) {
            mEventProperties.put("rcode", rcode);
            return this;
        }

        //online 当前在线人数
        public Event.PlayBuilder online(String online) {
            mEventProperties.put("online", online);
            return this;
        }

        //previousBitrate 上个码率
        public Event.PlayBuilder previousBitrate(String prevbr) {
            mEventProperties.put("prevbr", prevbr);
            return this;
        }

        //nextBitrate 切换目标码率
        public Event.PlayBuilder nextBitrate(String nextbr) {
            mEventProperties.put("nextbr", nextbr);
            return this;
        }
    }

    public static class PageBuilder extends EventBuilder {
        /**
         * Values meant for area(), telling a "more" click apart from a "change" click.
         */
        public static final String PARAMTER_AREA_CODE_CHANGE = "area_change";
        public static final String PARAMTER_AREA_CODE_MORE = "area_more";

        public PageBuilder(@NonNull String event, @NonNull String ip, @NonNull String ver, String token) {
            super(event, ip, ver, token);
        }

        // pageCode is a identity for a page
        public Event.PageBuilder pageCode(String pagecode) {
            // Uses the same "pagecode" key as NotificationBuilder, but here the value is stored
            // even when null or empty.
            mEventProperties.put("pagecode", pagecode);
            return this;
        }


        //prevCode previous page code
        public Event.PageBuilder prevCode(String prevcode) {
            mEventProperties.put("prevcode", prevcode);
            return this;
        }

        // duration is page loading time in seconds
        public Event.PageBuilder loadingDuration(String dur) {
            mEventProperties.put("dur", dur);
            return this;
        }

        // more or change  PARAMTER_AREA_CODE_MORE 更多， PARAMTER_AREA_CODE_CHANGE 切换
        public Event.PageBuilder area(String areaCode) {
            mEventProperties.put("area", areaCode);
            return this;
        }



        // result, success or failure
        public PageBuilder result(String result) {
            // A null or empty result leaves the key out entirely, unlike DownloadBuilder.result,
            // which stores any value.
            if (!TextUtils.isEmpty(result)) {
                mEventProperties.put("result", result);
            }
            return this;
        }


    }

    public static class DownloadBuilder extends EventBuilder {

        public DownloadBuilder(@NonNull String event, @NonNull String ip, @NonNull String ver, String token) {
            super(event, ip, ver, token);
        }
        // videoCode
        public Event.DownloadBuilder videoCode(String code) {
            mEventProperties.put("code", code);
            return this;
        }

        // bitrate
        public Event.DownloadBuilder bitrate(String bitrate) {
            mEventProperties.put("bitrate", bitrate);
            return this;
        }

        //downloadSize the size been downloaded
        public Event.DownloadBuilder downloadSize(String size) {
            mEventProperties.put("size", size);
            return this;
        }

        // info about the failure
        public Event.DownloadBuilder failureInfo(String info) {
            mEventProperties.put("info", info);
            return this;
        }

        // result sucess/failure
        public Event.DownloadBuilder result(String sOrF) {
            // Stored as given, with no empty check; VALUE_RESULT_SUCCESS or VALUE_RESULT_FAILURE
            // are the values defined for it.
            mEventProperties.put("result", sOrF);
            return this;
        }
    }

    /**
     * Fields for a launch from a notification; both setters skip null or empty values, so the key
     * is absent rather than blank.
     */
    public static final class NotificationBuilder extends EventBuilder {

        public NotificationBuilder(@NonNull String event, @NonNull String ip, @NonNull String ver, String token) {
            super(event, ip, ver, token);
        }
        // code for program, only added when not empty
        public NotificationBuilder programCode(String code) {
            if (!TextUtils.isEmpty(code)) {
                mEventProperties.put("programcode", code);
            }
            return this;
        }

        // page code, only added when not empty
        public NotificationBuilder pageCode(String pagecode) {
            if (!TextUtils.isEmpty(pagecode)) {
                mEventProperties.put("pagecode", pagecode);
            }
            return this;
        }
    }

    /**
     * Ad fields, each written unconditionally under its own key with no empty check.
     */
    public static class AdBuilder extends EventBuilder {

        public AdBuilder(@NonNull String event, @NonNull String ip, @NonNull String ver, String token) {
            super(event, ip, ver, token);
        }
        public AdBuilder appid(String appid) {
            mEventProperties.put("appid", appid);
            return this;
        }
        public AdBuilder adtype(String adtype) {
            mEventProperties.put("adtype", adtype);
            return this;
        }
        public AdBuilder adagen(String adagen) {
            mEventProperties.put("adagen", adagen);
            return this;
        }

    }
}
