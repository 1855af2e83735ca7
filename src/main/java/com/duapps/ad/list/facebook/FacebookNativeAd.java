package com.duapps.ad.list.facebook;

import android.content.Context;
import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.AdEventStats;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import java.util.List;

/**
 * Wraps a Facebook native ad, forwarding its content and events and adding impression and click
 * stats.
 */
public class FacebookNativeAd implements NativeAd {

    private com.facebook.ads.NativeAd fbAd;

    /**
     * 创建时间
     */
    private long createdTime;

    private DuAdDataCallBack callback;

    private Context context;

    private int position;

    @Override
    public void setMobulaAdListener(DuAdDataCallBack pAdListener) {
        callback = pAdListener;
    }

    private String impressionType;

    /**
     * 有参构造方法
     * 
     * @param fbNativeAd fb广告
     * @param context 上下文
     * @param position 位置
     * @param createTime 创建时间
     */
    public FacebookNativeAd(com.facebook.ads.NativeAd fbNativeAd, Context context, int position, long createTime) {
        createdTime = createTime;
        fbAd = fbNativeAd;
        this.context = context;
        this.position = position;
        // Field initializers run before the constructor body, so adListener is already set here.
        fbNativeAd.setAdListener(adListener);
    }

    @Override
    public void registerViewForInteraction(View view) {
        // The impression is reported only after registration succeeds. A failure in either call is
        // swallowed.
        try{
            fbAd.registerViewForInteraction(view);
            AdEventStats.reportImpression(context, position, impressionType);
        }catch(Exception e){

        }

    }

    @Override
    public void registerViewForInteraction(View view, List<View> views) {
        try{
            fbAd.registerViewForInteraction(view, views);
            AdEventStats.reportImpression(context, position, impressionType);
        }catch(Exception e){

        }

    }

    @Override
    public void unregisterView() {
        fbAd.unregisterView();

    }

    @Override
    public void destroy() {
        fbAd.destroy();
    }

    @Override
    public boolean isValid() {
        // Valid only while 0 < age < 3600000 ms (one hour). A creation time at or after the
        // current time counts as invalid.
        long distanceTime = System.currentTimeMillis() - createdTime;
        // 过期
        if (distanceTime >= 3600000L) {
            return false;
        }
        // 当前时间不晚于创建时间
        if (distanceTime <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 获取广告来源
     * 
     * @return 返回广告来源 fb platform
     */
    @Override
    public String getSourceType() {
        return "facebook";
    }

    @Override
    public String getId() {
        return fbAd.getId();
    }

    @Override
    public String getAdCoverImageUrl() {
        if (this.fbAd != null && this.fbAd.getAdCoverImage() != null) {
            return this.fbAd.getAdCoverImage().getUrl();
        }
        return null;

    }

    @Override
    public String getAdIconUrl() {
        if (this.fbAd != null && this.fbAd.getAdIcon() != null) {
            return this.fbAd.getAdIcon().getUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getAdSocialContext() {
        return fbAd.getAdSocialContext();
    }

    @Override
    public String getAdCallToAction() {
        return fbAd.getAdCallToAction();
    }

    @Override
    public String getAdBody() {
        return fbAd.getAdBody();

    }

    @Override
    public String getAdTitle() {
        return fbAd.getAdTitle();
    }

    @Override
    public float getAdStarRating() {
        com.facebook.ads.NativeAd.Rating r = fbAd.getAdStarRating();
        // Falls back to 4.5 when the ad has no rating.
        return r == null ? 4.5F : (float) r.getValue();
    }

    @Override
    public void setProcessClickUrlCallback(DuClickCallback duClickCallback) {

    }

    /**
     * Two wrappers are equal when their titles match, whatever the wrapped ads' ids.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        } else if (o == null || !(o instanceof FacebookNativeAd)) {
            return false;
        }

        FacebookNativeAd fb = (FacebookNativeAd) o;
        if (this.fbAd.getAdTitle() == null ? fb.getAdTitle() == null : this.fbAd.getAdTitle().equals(fb.getAdTitle())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same title as equals, so equal wrappers hash alike. A null title hashes to 31.
        int hashcode = fbAd.getAdTitle() == null ? 0 : fbAd.getAdTitle().hashCode();
        return 31 + hashcode;
    }

    @Override
    public Object getOrgAdData() {
        // Returns the same object as getRealData.
        return fbAd;
    }

    @Override
    public void setImpressionType(String ipType) {
        impressionType = ipType;
    }

    @Override
    public String getImpressionType() {
        return impressionType;
    }

    private com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

        @Override
        public void onError(Ad ad, AdError error) {
            // A null error is passed on as the generic unknown error.
            if (error == null) {
                if (callback != null) {
                    callback.onAdError(com.duapps.ad.AdError.UNKNOW_ERROR);
                }
                return;
            }
            if (callback != null) {
                callback.onAdError(new com.duapps.ad.AdError(error.getErrorCode(), error.getErrorMessage()));
            }

        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (callback != null) {
                callback.onAdClick();
            }
            // The click is counted even when no callback is set.
            AdEventStats.reportClick(context, position, impressionType);
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    @Override
    public int getAdChannelType() {
        return 2;
    }

    @Override
    public String getAdSource() {
        return "fb";
    }

    @Override
    public Object getRealData() {
        return fbAd;
    }

    @Override
    public int getInctRank() {
        return -1;
    }

}
