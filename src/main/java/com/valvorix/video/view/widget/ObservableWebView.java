package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view with a band at its top, interceptThreshold pixels high, in which a surrounding pager
 * lets the web page take horizontal swipes (see HarmoniousViewPager). 0 means no band.
 */
public class ObservableWebView extends WebView {

    private int mThresholdInPxs;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptThreshold(int thresholdInPxs) {
        mThresholdInPxs = thresholdInPxs;
    }

    public int getThresholdInPxs() {
        return mThresholdInPxs;
    }
}
