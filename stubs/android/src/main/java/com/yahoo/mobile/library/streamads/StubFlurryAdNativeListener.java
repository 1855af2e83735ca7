/*
 * Stand-in for com.yahoo.mobile.library.streamads.StubFlurryAdNativeListener of the stream-ads
 * library, which no registry serves: a FlurryAdNativeListener that ignores every event, for
 * subclasses to override only what they need.
 */
package com.yahoo.mobile.library.streamads;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

public class StubFlurryAdNativeListener implements FlurryAdNativeListener {

    @Override
    public void onFetched(FlurryAdNative adNative) {
    }

    @Override
    public void onShowFullscreen(FlurryAdNative adNative) {
    }

    @Override
    public void onCloseFullscreen(FlurryAdNative adNative) {
    }

    @Override
    public void onAppExit(FlurryAdNative adNative) {
    }

    @Override
    public void onImpressionLogged(FlurryAdNative adNative) {
    }

    @Override
    public void onClicked(FlurryAdNative adNative) {
    }

    @Override
    public void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode) {
    }

    @Override
    public void onCollapsed(FlurryAdNative adNative) {
    }

    @Override
    public void onExpanded(FlurryAdNative adNative) {
    }
}
