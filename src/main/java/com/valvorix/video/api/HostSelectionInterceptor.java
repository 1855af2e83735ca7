/*
 * Points every outgoing OkHttp request at the scheme, host and port of the URL given to
 * setBaseUrl, while keeping the path and query. It also sets an X-USERTOKEN header from the stored
 * user token. setBaseUrl must be called before any request runs, because until then every request
 * fails with an IOException.
 */
package com.valvorix.video.api;

import android.text.TextUtils;

import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.data.UserRepository;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Intercept the request to use the correct host.
 */
public class HostSelectionInterceptor implements Interceptor {

    private String mBaseUrl;

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (!TextUtils.isEmpty(mBaseUrl)) {
            // If the string is non-empty but malformed, parse returns null and the next statement
            // throws NullPointerException.
            HttpUrl baseUrl = HttpUrl.parse(mBaseUrl);
            HttpUrl newUrl = request.url().newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();
            String token = UserRepository.getUserToken(WatchMeApplication.instance);
            Timber.d("token present %s", !TextUtils.isEmpty(token));
            // The header is always sent, as a single space when no token is stored. header()
            // replaces any value the request already had.
            request = request.newBuilder().url(newUrl).header("X-USERTOKEN", TextUtils.isEmpty(token) ? " " : token)
                    .build();
        } else {
            throw new IOException("Invalidate base url: " + mBaseUrl);
        }

        return chain.proceed(request);
    }
}
