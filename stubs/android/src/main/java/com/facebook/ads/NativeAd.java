/*
 * Stand-in for com.facebook.ads.NativeAd of the ad SDK under com.facebook.ads, which no registry
 * serves. No ad is ever filled, so it holds no content: the getters return null and registered
 * views get no click handling.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private AdListener mAdListener;

    /**
     * The placement id would choose ads; with nothing to fill it is unused.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
        mAdListener = null;
    }

    public String getId() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    /**
     * An image of the ad, by URL.
     */
    public static class Image {

        private final String mUrl;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    /**
     * The ad's star rating.
     */
    public static class Rating {

        private final double mValue;

        public Rating(double value) {
            mValue = value;
        }

        public double getValue() {
            return mValue;
        }
    }
}
