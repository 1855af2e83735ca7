/*
 * Fire-and-forget senders that POST a tracking map as form fields to either the analytics-event or
 * the ad-install endpoint under a given base URL. Each call builds a fresh service through
 * ServiceGenerator, logs the map without its token and queues the request. The outcome is only
 * logged, never returned or retried here.
 */
package com.valvorix.tracker;

import android.text.TextUtils;
import android.util.Log;

import com.valvorix.tracker.api.TrackingApi;
import com.valvorix.tracker.data.ServiceGenerator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WMTracker {

    public static void send(String baseUrl, Map<String,String> formData) {
        // A null or empty base URL sends nothing and logs nothing.
        if (!TextUtils.isEmpty(baseUrl)) {
            TrackingApi service = ServiceGenerator.getApiService(baseUrl);
            Call<ResponseBody> call = service.submitAppEvent(formData);
            // keep the token out of the log
            Map<String, String> logged = new HashMap<>(formData);
            // Removing from the copy leaves the caller's map, which the call was built with,
            // unchanged, so the request itself still carries the token.
            logged.remove("token");
            Log.d("WIME", "trackevent " + logged.toString());
            // enqueue returns at once; the request runs asynchronously and Retrofit later calls
            // back into one of these two methods.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Any HTTP status, error codes included, arrives here; only network or
                    // conversion failures reach onFailure.
                    Log.d(WMTracker.class.getSimpleName(), "trackevent done " + response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d(WMTracker.class.getSimpleName(), "trackevent failure" + t.toString() );
                }
            });
        }
    }

    /**
     * Same flow as send, aimed at the ad-install endpoint and logged with its own prefix.
     */
    public static void sendAdInstall(String baseUrl, Map<String,String> formData) {
        if (!TextUtils.isEmpty(baseUrl)) {
            TrackingApi service = ServiceGenerator.getApiService(baseUrl);
            Call<ResponseBody> call = service.submitAppAdInstall(formData);
            // keep the token out of the log
            Map<String, String> logged = new HashMap<>(formData);
            logged.remove("token");
            Log.d("WIME", "trackevent_install " + logged.toString());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(WMTracker.class.getSimpleName(), "trackevent_install done " + response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d(WMTracker.class.getSimpleName(), "trackevent_install failure" + t.toString() );
                }
            });
        }
    }
}
