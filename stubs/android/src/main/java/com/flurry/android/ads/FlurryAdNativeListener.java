/*
 * Stand-in for com.flurry.android.ads.FlurryAdNativeListener of the ad SDK under com.flurry, which
 * no registry serves: the events of a FlurryAdNative.
 */
package com.flurry.android.ads;

public interface FlurryAdNativeListener {

    void onFetched(FlurryAdNative adNative);

    void onShowFullscreen(FlurryAdNative adNative);

    void onCloseFullscreen(FlurryAdNative adNative);

    void onAppExit(FlurryAdNative adNative);

    void onImpressionLogged(FlurryAdNative adNative);

    void onClicked(FlurryAdNative adNative);

    void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode);

    void onCollapsed(FlurryAdNative adNative);

    void onExpanded(FlurryAdNative adNative);
}
