/*
 * Stand-in for com.ampiri.sdk.banner.BannerAdPool of the ad SDK under com.ampiri, which no registry
 * serves. No banner is ever filled: load() returns the banner at once and reports NO_FILL to the
 * callback, later, on the main looper; the container is left as it was.
 */
package com.ampiri.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ampiri.sdk.listeners.BannerAdCallback;
import com.ampiri.sdk.mediation.BannerSize;
import com.ampiri.sdk.mediation.ResponseStatus;

public class BannerAdPool {

    private BannerAdPool() {
    }

    /**
     * The ad unit and size would choose the banner; with nothing to fill they are unused.
     */
    public static BannerAd load(Context context, String adUnitId, ViewGroup container,
            BannerSize size, final BannerAdCallback callback) {
        final BannerAd bannerAd = new BannerAd();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailed(bannerAd, ResponseStatus.NO_FILL);
            }
        });
        return bannerAd;
    }
}
