package com.valvorix.video.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.data.UserRepository;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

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
    private final Map<Request, String> mBoundBaseUrls =
            Collections.synchronizedMap(new WeakHashMap<Request, String>());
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

    /**
     * Called as each call is made (at enqueue, or when an Observable is subscribed), so the
     * request keeps the base URL set for it even when another call sets a different one before
     * this request runs.
     */
    public Request bindBaseUrl(Request request) {
        mBoundBaseUrls.put(request, mBaseUrl);
        return request;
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

        String boundBaseUrl = mBoundBaseUrls.remove(request);
        String baseUrlText = boundBaseUrl != null ? boundBaseUrl : mBaseUrl;
        if (changeBaseUrl) {
            // While rewriting is on, an unset or empty base URL fails the request with an
            // IOException.
            if (TextUtils.isEmpty(baseUrlText)) {
                throw new IOException("Invalidate base url: " + baseUrlText);
            }

            HttpUrl baseUrl = HttpUrl.parse(baseUrlText);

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
