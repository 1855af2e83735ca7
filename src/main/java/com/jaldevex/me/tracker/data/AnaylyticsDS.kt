package com.jaldevex.me.tracker.data

/**
 * Where the tracker's events go: AnalyticsRepo sends them to the analytics server.
 */
internal interface AnaylyticsDS {
    fun sendEventUsingDynamicUrl(baseUrl: String, fields: Map<String, String>)

    fun sendCommonEvent(map: HashMap<String, String>)
}
