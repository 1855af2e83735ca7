/*
 * Builds Retrofit implementations of TrackingApi over one statically configured OkHttp builder
 * with 30-second connect and read timeouts and retry on connection failure.
 */
package com.valvorix.tracker.data;

import com.google.gson.GsonBuilder;
import com.valvorix.tracker.api.TrackingApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    private static OkHttpClient.Builder sHttpClient;

    static {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With level NONE the interceptor is attached but writes nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        sHttpClient = new OkHttpClient.Builder();
        sHttpClient.addInterceptor(logging).retryOnConnectionFailure(true);
        sHttpClient.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
    }

    public static TrackingApi getApiService(String baseUrl) {
        // Each call builds a new OkHttpClient and Retrofit instance from the shared builder;
        // Retrofit requires the base URL to end in a slash so the relative endpoint paths resolve
        // beneath it.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(
                        GsonConverterFactory.create(new GsonBuilder()
                                .create()))
                .client(sHttpClient.build())
                .baseUrl(baseUrl);

        Retrofit retrofit = builder.build();
        return retrofit.create(TrackingApi.class);
    }
}
