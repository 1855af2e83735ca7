/*
 * Appends the stored user token to each request it intercepts as a query parameter. When the token
 * is non-empty, it also rewrites the response's Cache-Control to allow public caching for five
 * minutes.
 */
package com.valvorix.video.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.data.UserRepository;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CachingControlInterceptor implements Interceptor {
    private final Context mContext;

    private CachingControlInterceptor(Context context) {
        mContext = context;
    }

    public static CachingControlInterceptor getInstance(Context context) {
        return new CachingControlInterceptor(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String userToken = UserRepository.getUserToken(mContext);

        // Putting the token in the URL gives each user a distinct cache key; the value is appended
        // without escaping.
        HttpUrl modifiedUrl = request.url().newBuilder()
                .addEncodedQueryParameter("clientcacheinvalidatetoken", userToken)
                .build();
        request = request.newBuilder().url(modifiedUrl).build();
        Response response = chain.proceed(request);

        // Without a token, the server's own caching headers stay. With one, max-age=300 (60 * 5
        // seconds) overrides them.
        if (!TextUtils.isEmpty(userToken)) {
            String cacheControl;
            int maxAge = 60 * 5;
            cacheControl = "public, max-age=" + maxAge;
            response = response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .build();
        }

        return response;
    }
}
