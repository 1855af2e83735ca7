package com.jaldevex.me.tracker.api

import android.text.TextUtils
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to rewrite the scheme, host and port of each request with those of mBaseUrl
 */

class HostSelectionInterceptor(var mBaseUrl: String) : Interceptor {

    /**
     * Only the scheme, host and port are replaced; the path and query built by Retrofit are kept,
     * so "api/analytics/event" keeps its path under the new host.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // An empty base URL fails the call with an IOException instead of sending it.
        if (TextUtils.isEmpty(mBaseUrl)) {
            throw IOException("Invalidate base url: $mBaseUrl")
        }

        val baseUrl = HttpUrl.parse(mBaseUrl)

        val newUrl = request.url().newBuilder()
                .scheme(baseUrl?.scheme())
                .host(baseUrl?.host())
                .port(baseUrl?.port() ?: 0)
                .build()

        var newRequest = request.newBuilder()
                .url(newUrl)
                .build()
        return chain.proceed(newRequest)
    }
}
