/*
 * Stand-in for com.duapps.ad.banner.BannerAdView of the ad SDK under com.duapps, which no registry
 * serves. It is a real (empty) FrameLayout so the app can add it to a layout, but no banner is ever
 * filled: load() reports "no fill" through BannerListener.onError, later, on the main looper.
 */
package com.duapps.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {

    private BannerListener mListener;

    /**
     * The placement id and the refresh setting would choose banners; with nothing to fill they
     * are unused.
     */
    public BannerAdView(Context context, int pid, int refresh, BannerListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * No banner is ever shown, so the styles change nothing.
     */
    public void setBgStyle(BannerStyle style) {
    }

    public void setCloseStyle(BannerCloseStyle style) {
    }

    /**
     * The listener is read when the result is delivered, so nothing reaches it after onDestory().
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerListener listener = mListener;
                if (listener != null) {
                    listener.onError("no fill");
                }
            }
        });
    }

    public void onDestory() {
        mListener = null;
    }
}
