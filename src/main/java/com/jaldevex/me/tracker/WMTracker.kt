/*
 * Process-wide analytics sender kept in a companion object. init stores the base URL, app version,
 * user token and IP, then builds the AnalyticsRepo. Both send variants stamp default parameters
 * onto the map and hand it to the repo. init must run first, because the lateinit fields throw if
 * they are read before being set.
 */
package com.jaldevex.me.tracker

import android.os.Build
import android.text.TextUtils

import com.jaldevex.me.tracker.api.ServiceGenerator
import com.jaldevex.me.tracker.data.AnalyticsRepo

import timber.log.Timber

class WMTracker {
    companion object {
        private lateinit var mAnalyticsRepo: AnalyticsRepo
        @JvmStatic
        lateinit var mBaseUrl: String
            private set
        private lateinit var mAppVersion: String
        private var mUserToken: String? = null
        private lateinit var mIpAddress: String

        @JvmStatic
        fun init(baseUrl: String, appVersion: String, usertoken: String?, ipAddress: String = "") {
            mBaseUrl = baseUrl
            mAppVersion = appVersion
            mUserToken = usertoken
            mIpAddress = ipAddress
            // Calling init again replaces the repo and all stored defaults.
            mAnalyticsRepo = AnalyticsRepo(ServiceGenerator.getTrackingApiService(mBaseUrl), ServiceGenerator.mHostSelector)
        }

        @JvmStatic
        fun send(values: HashMap<String, String>) {
            // An empty base URL turns this variant into a no-op.
            if (!TextUtils.isEmpty(mBaseUrl)) {
                prefixDefParams(mAnalyticsRepo, values) { analyticsRepo, params ->
                    analyticsRepo.sendCommonEvent(params)
                    // the user token is kept out of the log
                    Timber.tag("WMTracker").d("values ${params.filterKeys { it != "token" }}")
                }
            }
        }

        /**
         * Writes into the caller's map in place and overwrites any existing ip, os, ver or token
         * keys.
         */
        private fun prefixDefParams(analyticsRepo: AnalyticsRepo, params: HashMap<String, String>, send: ((AnalyticsRepo, HashMap<String, String>) -> Unit)) {
            params["ip"] = mIpAddress
            // For example, SDK 33 gives "Android33".
            params["os"] = "Android${Build.VERSION.SDK_INT}"
            params["ver"] = mAppVersion
            // A missing token is sent as the literal text "null".
            params["token"] = mUserToken ?: "null"
            send(analyticsRepo, params)
        }

        @JvmStatic
        fun send(baseUrl: String, fields: HashMap<String, String>) {
            // Only the given URL is checked, but mAnalyticsRepo still requires init.
            if (baseUrl.isNotEmpty()) {
                prefixDefParams(mAnalyticsRepo, fields) { analyticsRepo, params ->
                    analyticsRepo.sendEventUsingDynamicUrl(baseUrl, params)
                }
            }
        }
    }


}
