/*
 * Stand-in for com.flurry.android.ads.FlurryAdNativeAsset of the ad SDK under com.flurry, which no
 * registry serves: one named piece of a native ad, a text or an image URL. No ad is ever filled, so
 * FlurryAdNative hands none out.
 */
package com.flurry.android.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class FlurryAdNativeAsset {

    private final String mValue;

    FlurryAdNativeAsset(String value) {
        mValue = value;
    }

    /**
     * A TextView shows the text; an ImageView loads the image URL.
     */
    public void loadAssetIntoView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(mValue);
        } else if (view instanceof ImageView) {
            Glide.with(view.getContext()).load(mValue).into((ImageView) view);
        }
    }
}
