@file:JvmName("EventKt")

package com.jaldevex.me.tracker.data

//Consts for common events
const val EVENT_PAGE_START = "pagestart"
/**
 * These strings are sent as the "event" field, so changing one changes the data the server
 * receives.
 */
const val EVENT_PAGE_LOAD_END = "pageloade"
const val EVENT_PAGE_AREA_CLICK = "areaclick"
const val EVENT_VALUE_AREA_CHANGE = "area_change"
const val EVENT_VALUE_AREA_MORE = "area_more"

//Consts for playback events
const val EVENT_PLAYBACK_START = "PlayS"
const val EVENT_PLAYBACK_END = "PlayE"
const val EVENT_PLAYBACK_PAUSE = "PlayPause"
const val EVENT_PLAYBACK_RESUME = "PlayResume"
const val EVENT_PLAYBACK_SWITCH_BITRATE = "PlaySwitchBr"

//Consts for download events
const val EVENT_DOWNLOAD_START = "dlstart"
const val EVENT_DOWNLOAD_END = "dlend"

//Common values for result parameter
const val VALUE_RESULT_SUCCESS = "s"
const val VALUE_RESULT_FAILURE = "f"

const val EVENT_START_BY_NOTIFICATION = "startupbynotify"

/**
 * This value is sent for every property that has no value.
 */
const val DEFAULT_NULL_VALUE: String = ""
