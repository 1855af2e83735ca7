/*
 * Stand-in for the ad source inside com.yahoo.mobile.library.streamads.FlurryAdRecyclerAdapter of
 * the stream-ads library, which no registry serves: it fetches ads of one ad space. No ad is ever
 * filled, so every fetch ends in the listener's onError.
 */
package com.yahoo.mobile.library.streamads;

import android.content.Context;

import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

public class BaseAdAdapter {

    /**
     * The ad layout type the app asks for ("ADTYPE_BIG", "ADTYPE_SMALL" or null).
     */
    public String mAdType;

    private final Context mContext;

    private final String mAdSpaceName;

    FlurryAdNativeListener mListener;

    BaseAdAdapter(Context context, String adSpaceName, String adType) {
        mContext = context;
        mAdSpaceName = adSpaceName;
        mAdType = adType;
    }

    void fetchAd() {
        FlurryAdNative adNative = new FlurryAdNative(mContext, mAdSpaceName);
        adNative.setListener(mListener);
        adNative.fetchAd();
    }
}
