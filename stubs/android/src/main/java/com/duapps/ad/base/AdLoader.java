/*
 * Stand-in for com.duapps.ad.base.AdLoader of the ad SDK under com.duapps, which no registry
 * serves. There is no ad service to ask, so every request starts and then ends with a "no fill"
 * error, both delivered later on the main looper.
 */
package com.duapps.ad.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.AdModel;

public class AdLoader {

    private static AdLoader sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AdLoader() {
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdLoader();
        }
        return sInstance;
    }

    /**
     * The count and the placement name would shape the request; with nothing to fill they are
     * unused.
     */
    public void loadAd(final int pid, int count, final AdLoadCallback<AdModel> callback,
            String placementId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                callback.onError(pid, AdError.NO_FILL_ERROR.getErrorMessage());
            }
        });
    }
}
