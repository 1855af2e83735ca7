/*
 * Sends tracking events through TrackingApi, first setting the shared interceptor's mBaseUrl to
 * the target server so that the enqueued call is bound to it and rewritten to that host.
 */
package com.jaldevex.me.tracker.data

import com.jaldevex.me.tracker.WMTracker
import com.jaldevex.me.tracker.api.HostSelectionInterceptor
import com.jaldevex.me.tracker.api.TrackingApi
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AnalyticsRepo(private val mApiService: TrackingApi,
                             private val mHostSelectionInterceptor: HostSelectionInterceptor) : AnaylyticsDS {

    /**
     * Posts to the ad-install endpoint, with scheme, host and port taken from baseUrl rather than
     * from the service's own base URL.
     */
    override fun sendEventUsingDynamicUrl(baseUrl: String, fields: Map<String, String>) =
        withBaseUrl(mApiService.submitAppAdInstall(fields), baseUrl)


    private fun withBaseUrl(call: Call<ResponseBody>, baseUrl: String) {
        // This must be set before enqueue, which binds it to the request that the call makes.
        mHostSelectionInterceptor.mBaseUrl = baseUrl
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    override fun sendCommonEvent(map: HashMap<String, String>) {
        // Common events go to api/analytics/event on the host in WMTracker.mBaseUrl.
        withBaseUrl(mApiService.submitAppEvent(map), WMTracker.mBaseUrl)
    }
}
