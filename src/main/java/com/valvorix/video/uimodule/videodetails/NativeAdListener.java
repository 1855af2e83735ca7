/*
 * Receives the native-ad lifecycle callbacks from the Flurry SDK and only writes a debug log line
 * for each one, tagged with this class's simple name. It keeps no state and changes no ad object,
 * so one instance behaves the same for any native ad it is attached to.
 */
package com.valvorix.video.uimodule.videodetails;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.valvorix.video.util.LogUtils;

public class NativeAdListener implements FlurryAdNativeListener {
    @Override
    public void onFetched(FlurryAdNative flurryAdNative) {
        // The ad object is concatenated into the message, so the log shows its toString() form,
        // and a null argument prints as "null" instead of failing.
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), "onFetched callback called with Native ad object: " + flurryAdNative);
    }

    @Override
    public void onShowFullscreen(FlurryAdNative flurryAdNative) {
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), "onShowFullscreen callback called");
    }

    @Override
    public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), "onCloseFullscreen callback called");
    }

    @Override
    public void onAppExit(FlurryAdNative flurryAdNative) {
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), "onAppExit callback called");
    }

    @Override
    public void onImpressionLogged(FlurryAdNative flurryAdNative) {
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), "onImpressionLogged callback called");
    }

    @Override
    public void onClicked(FlurryAdNative flurryAdNative) {
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), "onClicked callback called");
    }

    @Override
    public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int errorCode) {
        // The int error code fills %d and the error type goes through %s, so a null error type
        // still formats as "null".
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), String.format("onError called. Error type: %s. Error code: %d", flurryAdErrorType, errorCode));
    }

    @Override
    public void onCollapsed(FlurryAdNative flurryAdNative) {
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), "onCollapsed callback called");
    }

    @Override
    public void onExpanded(FlurryAdNative flurryAdNative) {
        LogUtils.LOGD(NativeAdListener.class.getSimpleName(), "onExpanded callback called");
    }
}
