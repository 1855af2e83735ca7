/*
 * Stand-in for com.ampiri.sdk.nativead.NativeAdView of the ad SDK under com.ampiri, which no
 * registry serves: a real FrameLayout that layouts can hold. Its setters name the child that would
 * show each part of a native ad; no ad is ever filled, so nothing is put in them and the ids are
 * not kept.
 */
package com.ampiri.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconView(int id) {
    }

    public void setCoverImageView(int id) {
    }

    public void setTextView(int id) {
    }

    public void setTitleView(int id) {
    }

    public void setCallToActionView(int id) {
    }

    public void setStarRatingView(int id) {
    }

    public void setAdChoiceIconView(int id) {
    }

    public void setAdAttributionView(int id) {
    }
}
