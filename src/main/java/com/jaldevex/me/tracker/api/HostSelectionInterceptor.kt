package com.jaldevex.me.tracker.api

import android.text.TextUtils
import java.io.IOException
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor to rewrite the scheme, host and port of each request with those of the base URL
 * bound to it, or of mBaseUrl
 */

class HostSelectionInterceptor(var mBaseUrl: String) : Interceptor {

    private val mBoundBaseUrls = Collections.synchronizedMap(WeakHashMap<Request, String>())

    /**
     * Called as each call is made (at enqueue), so the request keeps the mBaseUrl set for it even
     * when mBaseUrl changes before the request runs.
     */
    fun bindBaseUrl(request: Request): Request {
        mBoundBaseUrls[request] = mBaseUrl
        return request
    }

    /**
     * Only the scheme, host and port are replaced; the path and query built by Retrofit are kept,
     * so "api/analytics/event" keeps its path under the new host.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val baseUrlText = mBoundBaseUrls.remove(request) ?: mBaseUrl

        // An empty base URL fails the call with an IOException instead of sending it.
        if (TextUtils.isEmpty(baseUrlText)) {
            throw IOException("Invalidate base url: $baseUrlText")
        }

        val baseUrl = HttpUrl.parse(baseUrlText)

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
