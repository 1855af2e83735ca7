/*
 * Stand-in for com.duapps.ad.entity.strategy.NativeAd of the ad SDK under com.duapps, which no
 * registry serves: one native ad of a list, whatever network it came from.
 */
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;

import java.util.List;

public interface NativeAd {

    void setMobulaAdListener(DuAdDataCallBack listener);

    void registerViewForInteraction(View view);

    void registerViewForInteraction(View view, List<View> views);

    void unregisterView();

    void destroy();

    /**
     * False once the ad is too old to show.
     */
    boolean isValid();

    String getSourceType();

    String getId();

    String getAdCoverImageUrl();

    String getAdIconUrl();

    String getAdSocialContext();

    String getAdCallToAction();

    String getAdBody();

    String getAdTitle();

    float getAdStarRating();

    void setProcessClickUrlCallback(DuClickCallback callback);

    Object getOrgAdData();

    void setImpressionType(String impressionType);

    String getImpressionType();

    int getAdChannelType();

    String getAdSource();

    Object getRealData();

    int getInctRank();
}
