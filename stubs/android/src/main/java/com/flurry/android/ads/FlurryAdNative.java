/*
 * Stand-in for com.flurry.android.ads.FlurryAdNative of the ad SDK under com.flurry, which no
 * registry serves. No ad is ever filled: fetchAd() reports a FETCH error to the listener, later, on
 * the main looper, so the app's no-ad path runs. The ad holds no assets.
 */
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FlurryAdNative {

    /**
     * The code reported with every fetch error: nothing to fill.
     */
    public static final int ERROR_NO_FILL = 1;

    private FlurryAdNativeListener mListener;

    /**
     * The ad space name would choose ads; with nothing to fill it is unused.
     */
    public FlurryAdNative(Context context, String adSpaceName) {
    }

    /**
     * The listener is read when the result is delivered, so a cleared listener gets no late call.
     */
    public void setListener(FlurryAdNativeListener listener) {
        mListener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FlurryAdNativeListener listener = mListener;
                if (listener != null) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, ERROR_NO_FILL);
                }
            }
        });
    }

    /**
     * Null: an unfilled ad has no assets.
     */
    public FlurryAdNativeAsset getAsset(String name) {
        return null;
    }

    /**
     * Nothing is shown, so there are no impressions or clicks to track.
     */
    public void setTrackingView(View view) {
    }

    public void destroy() {
        mListener = null;
    }
}
