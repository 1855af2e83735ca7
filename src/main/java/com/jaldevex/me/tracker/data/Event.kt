/*
 * Builds the field maps that are posted as tracking events: EventBuilder starts a HashMap with the
 * event name under the key "event", and each subclass adds its fixed keys in its init block,
 * replacing nulls with a default. Callers may then add custom properties and call build, which
 * hands back the builder's own map rather than a copy.
 */
package com.jaldevex.me.tracker.data

import android.support.annotation.NonNull

internal class Event {
    /**
     * Open so the typed builders below can extend it; the base init runs before theirs, so "event"
     * is always present.
     */
    open class EventBuilder(eventName: String) {
        val mEventProperties = HashMap<String, String>()

        init {
            mEventProperties["event"] = eventName
        }

        /**
         * Overwrites any existing key, including "event" or a key set by a subclass, and returns
         * the builder for chaining.
         */
        fun addCustomProperty(@NonNull key: String, @NonNull value: String): EventBuilder {
            mEventProperties[key] = value
            return this
        }

        /**
         * Returns the builder's own map, so later addCustomProperty calls still change a map that
         * was already returned.
         */
        fun build(): HashMap<String, String> {
            return mEventProperties
        }
    }

    /**
     * Nullable parameters let callers pass null, which each maps to DEFAULT_NULL_VALUE; online
     * becomes "1" only when omitted, not when null.
     */
    class PlayBuilder constructor(eventName: String,
                                  code: String,
                                  bitrate: String? = DEFAULT_NULL_VALUE,
                                  positionInSecs: String? = DEFAULT_NULL_VALUE,
                                  duration: String? = DEFAULT_NULL_VALUE,
                                  ticket: String? = DEFAULT_NULL_VALUE,
                                  rCode: String? = DEFAULT_NULL_VALUE,
                                  online: String? = "1",
                                  prevBitrate: String? = DEFAULT_NULL_VALUE,
                                  nextBitrate: String? = DEFAULT_NULL_VALUE)
        : EventBuilder(eventName) {
        init {
            with(mEventProperties) {
                put("code", code)
                put("bitrate", bitrate ?: DEFAULT_NULL_VALUE)
                put("pos", positionInSecs ?: DEFAULT_NULL_VALUE)
                put("dur", duration ?: DEFAULT_NULL_VALUE)
                put("ticket", ticket ?: DEFAULT_NULL_VALUE)
                put("rCode", rCode ?: DEFAULT_NULL_VALUE)
                put("online", online ?: DEFAULT_NULL_VALUE)
                put("prevbr", prevBitrate ?: DEFAULT_NULL_VALUE)
                put("nextbr", nextBitrate ?: DEFAULT_NULL_VALUE)
            }
        }
    }

    /**
     * result falls back to VALUE_RESULT_SUCCESS both when omitted and when null, unlike the other
     * parameters.
     */
    class PageBuilder constructor(eventName: String,
                                  pageCode: String? = "",
                                  prevCode: String? = DEFAULT_NULL_VALUE,
                                  durationInSecs: String? = DEFAULT_NULL_VALUE,
                                  result: String? = VALUE_RESULT_SUCCESS,
                                  areaCode: String? = DEFAULT_NULL_VALUE)
        : EventBuilder(eventName) {

        init {
            with(mEventProperties) {
                put("pagecode", pageCode ?: DEFAULT_NULL_VALUE)
                put("prevcode", prevCode ?: DEFAULT_NULL_VALUE)
                put("dur", durationInSecs ?: DEFAULT_NULL_VALUE)
                put("area", areaCode ?: DEFAULT_NULL_VALUE)
                put("result", result ?: VALUE_RESULT_SUCCESS)
            }
        }
    }

    /**
     * Keys here are short server field names: downloadSize goes to "size" and failureInfo to
     * "info".
     */
    class DownloadBuilder constructor(eventName: String,
                                      code: String,
                                      bitrate: String? = DEFAULT_NULL_VALUE,
                                      downloadSize: String? = DEFAULT_NULL_VALUE,
                                      failureInfo: String? = DEFAULT_NULL_VALUE,
                                      result: String? = DEFAULT_NULL_VALUE)
        : EventBuilder(eventName) {
        init {
            mEventProperties["code"] = code
            mEventProperties["bitrate"] = bitrate ?: DEFAULT_NULL_VALUE
            mEventProperties["size"] = downloadSize ?: DEFAULT_NULL_VALUE
            mEventProperties["info"] = failureInfo ?: DEFAULT_NULL_VALUE
            mEventProperties["result"] = result ?: DEFAULT_NULL_VALUE
        }
    }

    /**
     * Both codes are required parameters but may be null; null becomes DEFAULT_NULL_VALUE.
     */
    class NotificationBuilder constructor(eventName: String, code: String?, pageCode: String?)
        : EventBuilder(eventName) {
        init {
            mEventProperties["programcode"] = code ?: DEFAULT_NULL_VALUE
            mEventProperties["pagecode"] = pageCode ?: DEFAULT_NULL_VALUE
        }
    }
}
