/*
 * Loads one native ad into a container by walking an ordered list of network names, trying "baidu"
 * or "yahoo" entries and moving to the next name whenever a load fails. loadAdv resets the
 * position, sets the show flag and starts the chain. On success, each SDK listener renders the ad
 * through one of the two holder classes on the UI thread. On error, it destroys the ad, advances
 * adIndex and calls prepareLoadAdv again. The show flag gates both starting a load and rendering a
 * result, so stop() suppresses ads that arrive later.
 */
package com.valvorix.video.uimodule.adv;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.uimodule.videodetails.NativeAdListener;

import java.util.List;

import timber.log.Timber;

public class CustomNativeAdBlockView {
    private static final String TAG = CustomNativeAdBlockView.class.getSimpleName();
    private final Context mContext;
    private final ViewGroup mContainerView;
    /**
     * Order matters, because the index wraps over this list: with ["baidu","yahoo"] the attempts
     * go baidu, yahoo, baidu, yahoo, baidu.
     */
    private final List<String> mAdNames;
    /**
     * Set from the chosen AdModel before each load; DuNativeAd needs it parsed as an int.
     */
    private String mAdId;
    private int mAdType;

    /**
     * Counts attempts across the whole chain, including skipped unknown names; only loadAdv resets
     * it.
     */
    private int adIndex = 0;
    private boolean show;
    private final AdModel mBaiduAdmodel;
    private final AdModel mFlurryAdmodel;
    private DuNativeAd mDuNativeAd;


    DuAdListener mDuAdListener = new DuAdListener() {
        @Override
        public void onClick(DuNativeAd duNativeAd) {
            Log.d(TAG, "onClick : click ad");
        }

        @Override
        public void onAdLoaded(final DuNativeAd ad) {
            Log.d(TAG, "onAdLoaded : " + ad.getTitle());


            // A result arriving after stop() is dropped, and the container stays hidden.
            if (show) {
                ((Activity) mContext).runOnUiThread(() -> {
                    // The container becomes visible only here, once an ad is ready; casting
                    // mContext to Activity for runOnUiThread requires an Activity context.
                    mContainerView.setVisibility(View.VISIBLE);
                    // Block types get the full card holder and player types get the image overlay;
                    // clearing the container before adding leaves exactly one ad view after each
                    // render.
                    switch (mAdType) {
                        case AdModel.TYPE_BAIDU_BLOCK:
                            BaiduFlurryNativeAdvHolder nativeHolder = new BaiduFlurryNativeAdvHolder(mContext);
                            nativeHolder.refreshAdv(ad, mAdType);
                            mContainerView.removeAllViews();
                            mContainerView.addView(nativeHolder.mItemView);

                            break;
                        case AdModel.TYPE_BAIDU_PLAYER:
                            BaiduFlurryPlayerAdvHolder playerHolder = new BaiduFlurryPlayerAdvHolder(mContext);
                            playerHolder.refreshAdv(ad, mAdType);
                            mContainerView.removeAllViews();
                            mContainerView.addView(playerHolder.mItemView);
                            break;
                    }
                });
            }
        }

        @Override
        public void onError(DuNativeAd duNativeAd, AdError adError) {
            Log.d(TAG, "onError : " + adError.getErrorCode());
            //记得调用, 释放资源
            duNativeAd.destory();
            // After the failed ad is destroyed, the next list entry is tried; with ["baidu"]
            // alone, a persistent failure retries it until adIndex reaches 5.
            adIndex++;
            prepareLoadAdv();

        }
    };


    private FlurryAdNative mFlurryAdNative;

    final NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onFetched(FlurryAdNative adNative) {
            super.onFetched(adNative);
            final FlurryAdNative flurryAdNative = adNative;

            if (show) {
                Timber.d("onFetched mcontext %s", mContext);
                ((Activity) mContext).runOnUiThread(() -> {
                    mContainerView.setVisibility(View.VISIBLE);
                    switch (mAdType) {
                        case AdModel.TYPE_FLURRY_BLOCK:
                            BaiduFlurryNativeAdvHolder nativeHolder = new BaiduFlurryNativeAdvHolder(mContext);
                            nativeHolder.refreshAdv(flurryAdNative, mAdType);
                            mContainerView.removeAllViews();
                            mContainerView.addView(nativeHolder.mItemView);

                            break;
                        case AdModel.TYPE_FLURRY_PLAYER:
                            BaiduFlurryPlayerAdvHolder playerHolder = new BaiduFlurryPlayerAdvHolder(mContext);
                            playerHolder.refreshAdv(flurryAdNative, mAdType);
                            mContainerView.removeAllViews();
                            mContainerView.addView(playerHolder.mItemView);
                            break;
                    }
                });
            }
        }

        @Override
        public void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode) {
            super.onError(adNative, adErrorType, errorCode);

            // Mirrors the DuNativeAd error path: destroy the ad, advance the index, then try the
            // next name.
            adNative.destroy();
            adIndex++;
            prepareLoadAdv();
        }
    };

    /**
     * The container is hidden until an ad loads; adNames may be null, in which case loadAdv does
     * nothing.
     */
    public CustomNativeAdBlockView(Context context, ViewGroup containerView, AdModel baiduAdmodel, AdModel flurryAdmodel, List<String> adNames) {

        mContext = context;
        Timber.d("context %s", mContext);

        mContainerView = containerView;
        mContainerView.setVisibility(View.GONE);

        mBaiduAdmodel = baiduAdmodel;
        mFlurryAdmodel = flurryAdmodel;
        mAdNames = adNames;

    }

    public void loadAdv() {
        // For a null or empty list, nothing is reset or loaded, and the show flag is left
        // unchanged.
        if (mAdNames != null && !mAdNames.isEmpty()) {
            adIndex = 0;
            mContainerView.removeAllViews();
            // start() must come before prepareLoadAdv, which returns at once while show is false.
            start();
            prepareLoadAdv();
        }
    }

    private void prepareLoadAdv() {
        if (show) {
            // Caps a chain at five attempts; after the fifth failure nothing more is loaded.
            if (adIndex < 5) {
                // The position is adIndex modulo the list size; for example, adIndex 3 with two
                // names gives position 1.
                setAdtypeAndId(adIndex % mAdNames.size());
                switch (mAdNames.get(adIndex % mAdNames.size())) {
                    case "baidu":
                        loadBaiduAdv();
                        break;
                    case "yahoo":
                        loadFlurryAdv();
                        break;
                    // An unknown name is skipped by using up an attempt, so a list of only unknown
                    // names stops after five recursive calls.
                    default:
                        adIndex++;
                        prepareLoadAdv();
                        break;
                }

            }
        }
    }

    /**
     * Names other than "baidu" and "yahoo" leave the previous type and id in place.
     */
    private void setAdtypeAndId(int position) {

        if (position < mAdNames.size()) {
            switch (mAdNames.get(position)) {
                case "baidu":
                    mAdType = mBaiduAdmodel.adType;
                    mAdId = mBaiduAdmodel.adId;
                    break;
                case "yahoo":
                    mAdType = mFlurryAdmodel.adType;
                    mAdId = mFlurryAdmodel.adId;
                    break;
            }
        }
    }


    private void loadBaiduAdv() {
        // Detaching the listener from the previous ad stops a late callback from it rendering or
        // advancing adIndex.
        if (mDuNativeAd != null) {
            mDuNativeAd.setMobulaAdListener(null);
        }

        // mAdId must be numeric, or parseInt throws NumberFormatException.
        mDuNativeAd = new DuNativeAd(mContext, Integer.parseInt(mAdId), 5);
        mDuNativeAd.setMobulaAdListener(mDuAdListener);
        mDuNativeAd.load();
    }

    private void loadFlurryAdv() {
        // Each fetch uses a new FlurryAdNative; the field keeps only the latest one, which
        // onActivityDestroy releases.
        mFlurryAdNative = new FlurryAdNative(mContext,
                mAdId);
        mFlurryAdNative.setListener(nativeAdListener);
        mFlurryAdNative.fetchAd();
    }


    /**
     * Does not cancel a load already in flight; pending callbacks just skip rendering, and later
     * retries return at once.
     */
    public void stop() {
        this.show = false;
    }


    /**
     * Detaches listeners and destroys the ads, only when the context is a BaseActivity.
     */
    public void onActivityDestroy() {
        if (mContext != null && mContext instanceof BaseActivity) {
            if (mDuNativeAd != null) {
                mDuNativeAd.setMobulaAdListener(null);
                mDuNativeAd.destory();
            }
            if (mFlurryAdNative != null) {
                mFlurryAdNative.setListener(null);
                mFlurryAdNative.destroy();
            }
        }
    }

    /**
     * Only sets the flag; loadAdv calls it before starting the chain.
     */
    public void start() {
        show = true;
    }

}
