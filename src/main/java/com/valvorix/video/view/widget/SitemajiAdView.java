package com.valvorix.video.view.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view that shows a web ad page. It stays collapsed until the page has loaded, and collapses
 * again when the page fails, so a missing ad leaves no empty box. Links of the ad open outside.
 */
public class SitemajiAdView extends WebView {

    private boolean mFailed;

    public SitemajiAdView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public SitemajiAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVisibility(GONE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                if (request.isForMainFrame()) {
                    mFailed = true;
                    setVisibility(GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setVisibility(mFailed ? GONE : VISIBLE);
            }
        });
    }

    /**
     * Loads the ad page; with clearCache the previous ad is not reused from the cache.
     */
    public void loadUrl(String url, boolean clearCache) {
        if (clearCache) {
            clearCache(true);
        }
        loadUrl(url);
    }
}
