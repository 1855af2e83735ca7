package com.jaldevex.me.tracker.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both endpoints send the fields map as a form-encoded POST body, with each key as a form field
 * name.
 */
interface TrackingApi {

    //Submit the event to the specified analytics server
    @FormUrlEncoded
    @POST("api/analytics/event")
    fun submitAppEvent(@FieldMap fields: Map<String, String>): Call<ResponseBody>

    //Submit the AD install event to the specified analytics server
    @FormUrlEncoded
    @POST("api/ad/install")
    fun submitAppAdInstall(@FieldMap fields: Map<String, String>): Call<ResponseBody>
}
