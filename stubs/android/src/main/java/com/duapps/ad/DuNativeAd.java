/*
 * Stand-in for com.duapps.ad.DuNativeAd of the ad SDK under com.duapps, which no registry serves.
 * No ad is ever filled: load() reports AdError.NO_FILL_ERROR to the listener, later, on the main
 * looper, so the app's no-ad path runs. The content getters return null because no ad is ever held.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DuNativeAd {

    private DuAdListener mListener;

    /**
     * The placement id and cache size would pick and keep ads; with nothing to fill they are
     * unused.
     */
    public DuNativeAd(Context context, int pid, int cacheSize) {
    }

    /**
     * The listener is read when the result is delivered, so a listener cleared or replaced in the
     * meantime gets no late callback.
     */
    public void setMobulaAdListener(DuAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DuAdListener listener = mListener;
                if (listener != null) {
                    listener.onError(DuNativeAd.this, AdError.NO_FILL_ERROR);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isHasCached() {
        return false;
    }

    /**
     * Null: nothing is ever cached.
     */
    public DuNativeAd getCacheAd() {
        return null;
    }

    /**
     * There is no ad to click, so the view gets no click handling.
     */
    public void registerViewForInteraction(View view) {
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    /**
     * Drops the listener, so a load still pending reports to no one.
     */
    public void destory() {
        mListener = null;
    }
}
