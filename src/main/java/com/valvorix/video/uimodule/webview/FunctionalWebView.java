/*
 * Wraps a given WebView, configures it once in the constructor, and forwards most calls straight
 * to it. The constructor applies display settings and installs a WebViewClient that keeps links to
 * the listed hosts inside the view, hands other hosts to WebViewActivity.showUsingCustomTab, and
 * reports finished pages and some load errors to an optional WebViewEventListener. After
 * construction, callers add a JavaScript interface and a chrome client and load content through
 * the wrapper. If the listener is null, no events are delivered.
 */
package com.valvorix.video.uimodule.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.view.widget.ObservableWebView;

import java.util.Map;

import timber.log.Timber;

/**
 * Delegate all functions to this class
 */

public class FunctionalWebView {

    /**
     * Name under which addBindingInterface exposes the Java object to page scripts, so JavaScript
     * reaches its annotated methods as window.DabofunAndroid.
     */
    private static final String DABOFUN_ANDROID = "DabofunAndroid";

    private final WebView mWebView;

    /**
     * May be null; each client callback checks it before use, and handleWebViewRequestError is
     * only reached after that check.
     */
    private final WebViewEventListener mListener;

    /**
     * The view is configured here, so the settings and client are in place before any load made
     * through this wrapper.
     */
    public FunctionalWebView(WebView webView, WebViewEventListener listener) {
        mWebView = webView;
        mListener = listener;
        initWebView();
    }

    private void initWebView() {
        // Set properties for webview settings
        WebSettings settings = mWebView.getSettings();
        // Needed so page scripts can call the object added by addBindingInterface.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Together with overview mode, this lays the page out at its viewport width and then zooms
        // out so the page first fits the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // On KitKat and later, a hardware layer is set only when
        // DeviceUtils.canUseHardwareAccelerateForWebView() returns true; otherwise the layer type
        // is left as it was. Older versions are forced to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DeviceUtils.canUseHardwareAccelerateForWebView()) {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // use webview client to intercept links
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("should override url loading %s", url);
                boolean shouldOverride = true;
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    // Matching is by substring, so any host containing one of these four strings
                    // stays in the view.
                    if (host != null && !host.contains("dabofun.com")
                            && !host.contains("valvorix.com") && !host.contains("allviki.com")
                            && !host.contains("watchme.com")) {
                        // external hosts are opened outside this web view
                        WebViewActivity.showUsingCustomTab(view.getContext(), url);
                    } else if (host != null) {
                        shouldOverride = false;
                    }
                } else {
                    // Only a null URL falls through to the default WebViewClient decision.
                    shouldOverride = super.shouldOverrideUrlLoading(view, url);
                }
                return shouldOverride;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onWebLoadFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // The error reaches the listener only when the device reports no connection;
                // errors while connected are ignored.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mListener != null) {
                    handleWebViewRequestError(errorCode);
                }
            }

            // With no connection, ERROR_CONNECT yields a null Error and any other code yields
            // ERROR_CONNECTIVITY, so listener implementations must accept a null argument.
            private void handleWebViewRequestError(int errorCode) {
                if (!NetworkUtil.isConnected()) {
                    Error error = null;
                    if (errorCode != WebViewClient.ERROR_CONNECT) {
                        error = new Error(Error.ERROR_CONNECTIVITY);
                    }
                    mListener.onWebLoadError(error);
                }
            }

            // Checks the page's original URL, not the failing request's URL. Any HTTP error while
            // a page under "epg.dabofun.com/page/" is shown, including one from a sub-resource, is
            // reported as ERROR_SYNC_FAILURE.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                String url = view.getOriginalUrl();
                if (mListener != null && url != null && url.contains("epg.dabofun.com/page/")) {
                    mListener.onWebLoadError(new Error(Error.ERROR_SYNC_FAILURE));
                }
            }
        });
    }

    public WebSettings getWebSettings() {
        return mWebView.getSettings();
    }

    /**
     * The object becomes visible to scripts on the next page load, so this must be called before
     * loadUrl for the first page to reach it.
     */
    @SuppressLint("JavascriptInterface")
    public void addBindingInterface(Object javaScriptInterface) {
        mWebView.addJavascriptInterface(javaScriptInterface, DABOFUN_ANDROID);
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Clearing with true also removes cached files on disk. extraHeaders may be null, as the
     * two-argument overload passes, and the headers go only with this initial request.
     */
    public void loadUrl(String url, boolean isShouldClearCache, Map<String, String> extraHeaders) {
        if (isShouldClearCache) {
            mWebView.clearCache(true);
        }
        mWebView.loadUrl(url, extraHeaders);
        Timber.d("weburl %s", url);
    }

    public void loadUrl(String url, boolean isShouldClearCache) {
        loadUrl(url, isShouldClearCache, null);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Silently does nothing unless the wrapped view is an ObservableWebView.
     */
    public void setThreshold(int threshold) {
        if (mWebView instanceof ObservableWebView) {
            ((ObservableWebView) mWebView).setInterceptThreshold(threshold);
        }
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        mWebView.setWebChromeClient(webChromeClient);
    }

    public int getScrollPosition() {
        return mWebView.getScrollY();
    }

    /**
     * Sets the vertical offset directly, without animation; the value from getScrollPosition can
     * be passed back to restore a position.
     */
    public void scrollToPosition(int position) {
        mWebView.setScrollY(position);
    }

    public int getVisibility() {
        return mWebView.getVisibility();
    }

    public void setVisibility(int visibility) {
        mWebView.setVisibility(visibility);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    /**
     * The null check and the catch keep teardown from throwing; the WebView must not be used after
     * this call.
     */
    public void destroy() {
        if (mWebView != null) {
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void restoreState(Bundle webViewState) {
        mWebView.restoreState(webViewState);
    }

    public int getScrollY() {
        return mWebView.getScrollY();
    }

    public void saveState(Bundle outState) {
        mWebView.saveState(outState);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    /**
     * onWebLoadError can receive null, as described in handleWebViewRequestError.
     */
    public interface WebViewEventListener {

        void onWebLoadFinish();

        void onWebLoadError(Error error);
    }
}
