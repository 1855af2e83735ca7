/*
 * Builds the TrackingApi Retrofit service on an OkHttp client with a HostSelectionInterceptor, and
 * exposes that interceptor as mHostSelector so callers can change the base URL that later requests
 * are rewritten to.
 */
package com.jaldevex.me.tracker.api

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Generator to create the tracking API service using Retrofit
 */

object ServiceGenerator {

    lateinit var mHostSelector: HostSelectionInterceptor
        private set

    fun getTrackingApiService(baseUrl: String): TrackingApi {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.NONE)

        val httpClient = OkHttpClient.Builder()

        // Each call replaces mHostSelector, so it refers to the interceptor of the most recently
        // built service.
        mHostSelector = HostSelectionInterceptor(baseUrl)
        httpClient.addInterceptor(logging)
                .addInterceptor(mHostSelector)
                .retryOnConnectionFailure(true)
        httpClient.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)

        val client = httpClient.build()
        // Captured locally so the call factory keeps binding through this client's interceptor
        // even after mHostSelector is reassigned.
        val hostSelector = mHostSelector
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .callFactory { request -> client.newCall(hostSelector.bindBaseUrl(request)) }
                .baseUrl(baseUrl)
                .build()
                .create(TrackingApi::class.java)
    }
}
