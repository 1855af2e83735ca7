package com.duapps.ad.internal.pull;

import android.content.Context;

import com.duapps.ad.base.AdLoadCallback;
import com.duapps.ad.base.AdLoader;
import com.duapps.ad.base.Logger;
import com.duapps.ad.base.PlacementManager;
import com.duapps.ad.base.PrefsUtil;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.internal.utils.NetworkUtils;
import com.duapps.ad.stats.AdStatsEvent;
import com.duapps.ad.stats.AdStatsReporter;

import java.util.Iterator;
import java.util.List;

/**
 * Singleton that triggers ad loads and reports the returned entries that are flagged for
 * pre-parsing.
 */
public class TimerPuller {

    private static TimerPuller instance = null;

    private Context context;

    // 提前解析广告
    private String placementId;
    private AdStatsReporter statsReporter;

    private TimerPuller(Context context) {
        this.context = context;
        statsReporter = new AdStatsReporter(context);
    }

    public static TimerPuller getInstance(Context context) {
        if (instance == null) {
            synchronized (TimerPuller.class) {
                if (instance == null) {
                    instance = new TimerPuller(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 提前预请求
     */
    public void startPreParsePull(String placementId) {
        // The load callback matches results against this field, so a later call replaces the id
        // that an earlier pending load is checked against.
        this.placementId = placementId;
        // 1. 触发提前解析广告
        Logger.d("TimerPuller", "Pull TriggerPreParseAd ... ");
        long iInterval = PrefsUtil.getPreParseInterval(context);
        // An interval of 0 disables the timed pull.
        if (iInterval != 0) {
            long delay = computeDelay(PrefsUtil.getLastPullTime(context), iInterval);
            // -1 means the clock is before the last pull time, and resetting restarts the interval
            // from now. A positive delay does nothing here.
            if (delay == -1) {
                PrefsUtil.resetPullTime(context);
            } else if (delay == 0) {
                pullAd();
            }
        }
    }

    /**
     * Skipped without network, which leaves the last pull time unchanged so the next call tries
     * again. The time is reset before loading, so a failed load still starts a new interval. Only
     * the first placement id is loaded.
     */
    private void pullAd() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d("TimerPuller", "PullTcppNativeWall ... ");
            PrefsUtil.resetPullTime(context);
            List<Integer> placementIds = PlacementManager.getInstance(context).getPlacementIds();
            Iterator<Integer> iterator = placementIds.iterator();
            if (iterator.hasNext()) {
                int pid = iterator.next();
                AdLoader.getInstance(context).loadAd(pid, 1, listener,placementId);
            }
        }
    }

    /**
     * 单独pull某一个广告
     */
    public void pullAdNow(boolean isNativeAd, String placementId) {
        this.placementId = placementId;
        int tmpPlacementId = 0;
        if (isNativeAd) {
            List<Integer> placementIds = PlacementManager.getInstance(context).getPlacementIds();
            Iterator<Integer> iterator = placementIds.iterator();
            if (iterator.hasNext()) {
                tmpPlacementId = iterator.next();
            }
        } else {
            tmpPlacementId = PrefsUtil.getTcppPlacementId(context);
        }
        // Zero means no id was found, so the fixed fallback id is sent instead.
        if (tmpPlacementId == 0) {
            tmpPlacementId = -19999;
        }
        AdLoader.getInstance(context).loadAd(tmpPlacementId, 1, listener, this.placementId);
    }

    /**
     * Returns -1 if now is before startTime, the remaining milliseconds while inside the interval,
     * and 0 otherwise. E.g. with start 1000 and interval 500, it returns 300 at 1200, 0 at 1500
     * and 0 at 1600.
     */
    private long computeDelay(long startTime, long interval) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - startTime;
        if (diffTime < 0) {
            return -1;
        }
        if (diffTime <= interval) {
            return interval - diffTime;
        }
        return 0;
    }

    AdLoadCallback<AdModel> listener = new AdLoadCallback<AdModel>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(int placementId, String errorMessage) {
        }

        @Override
        public void onSuccess(int pid, AdModel adData) {
            if (null != adData) {
                List<AdData> datas = adData.adDataList;
                if (datas != null) {
                    int size = datas.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            AdData data = datas.get(i);
                            // Only entries for the most recently requested placement id with
                            // preParseFlag 1 are reported.
                            if (data.placementId != null && data.placementId.equals(placementId)) {
                                if (data.preParseFlag == 1) {
                                    AdStatsEvent statsEvent = new AdStatsEvent(data);
                                    statsEvent.setPreParse(true);
                                    statsReporter.reportPreParse(statsEvent, data.preParseData);
                                }
                            }
                        }
                    }

                }

            }
        }


    };

}
