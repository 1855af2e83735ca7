package com.valvorix.video.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.data.UserRepository;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class HostSelectionInterceptor implements Interceptor {
    /**
     * Process-wide singleton. The Context from the first getInstance call is kept and later ones
     * are ignored.
     */
    private static HostSelectionInterceptor INSTANCE = null;

    private String mBaseUrl;
    /**
     * Read and reset to true as each request is intercepted, so setChangeBaseUrl(false) skips the
     * rewrite for one intercepted request only.
     */
    private boolean mChangeBaseUrl = true;

    private final Context mContext;

    private HostSelectionInterceptor(Context context) {
        mContext = context;
    }

    public static synchronized HostSelectionInterceptor getInstance(
            Context context) {
        if (INSTANCE == null) {
            INSTANCE = new HostSelectionInterceptor(context);
        }

        return INSTANCE;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public synchronized void setChangeBaseUrl(boolean changeBaseUrl) {
        mChangeBaseUrl = changeBaseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        boolean changeBaseUrl;
        synchronized (this) {
            changeBaseUrl = mChangeBaseUrl;
            mChangeBaseUrl = true;
        }

        if (changeBaseUrl) {
            // While rewriting is on, an unset or empty base URL fails the request with an
            // IOException.
            if (TextUtils.isEmpty(mBaseUrl)) {
                throw new IOException("Invalidate base url: " + mBaseUrl);
            }

            HttpUrl baseUrl = HttpUrl.parse(mBaseUrl);

            // Only scheme, host and port are replaced. Path and query from the original request
            // are kept.
            HttpUrl url = request.url().newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();

            String token = UserRepository.getUserToken(mContext);
            Timber.d("token %s", token);
            // An empty token becomes a single space, so the header is always sent with a non-empty
            // value.
            if (TextUtils.isEmpty(token)) {
                token = " ";
            }

            request = request.newBuilder()
                    .url(url)
                    .header("X-USERTOKEN", token)
                    .build();
        }

        return chain.proceed(request);
    }
}
