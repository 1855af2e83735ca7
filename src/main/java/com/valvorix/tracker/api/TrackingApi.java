/*
 * Declares the Retrofit endpoints that POST a string map as form-encoded fields, one for analytics
 * events and one for ad installs.
 */
package com.valvorix.tracker.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TrackingApi {
    @FormUrlEncoded
    @POST("api/analytics/event")
    Call<ResponseBody> submitAppEvent(@FieldMap Map<String, String> formData);

    @FormUrlEncoded
    @POST("api/ad/install")
    Call<ResponseBody> submitAppAdInstall(@FieldMap Map<String, String> formData);
}
