/*
 * Stand-in for com.duapps.ad.list.DuNativeAdsManager of the ad SDK under com.duapps, which no
 * registry serves. No list is ever filled: load() reports AdError.NO_FILL_ERROR to the listener,
 * later, on the main looper, so the app's lists stay without ads.
 */
package com.duapps.ad.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;

public class DuNativeAdsManager {

    private AdListArrivalListener mListener;

    /**
     * The placement id and the number of ads wanted would shape the request; with nothing to
     * fill they are unused.
     */
    public DuNativeAdsManager(Context context, int pid, int cacheSize) {
    }

    /**
     * The listener is read when the result is delivered.
     */
    public void setListener(AdListArrivalListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListArrivalListener listener = mListener;
                if (listener != null) {
                    listener.onAdError(AdError.NO_FILL_ERROR);
                }
            }
        });
    }
}
