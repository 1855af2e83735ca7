/*
 * Hosts a WebViewFragment and provides static entry points for opening a URL in the app. show
 * packs the URL and an optional tag into the Intent extras and starts this activity.
 * showUsingCustomTab prefers a Custom Tab when CompatUtil.IS_ANDROID_15_LATER is set and otherwise
 * falls back to show. Back presses go to the fragment first, so web history is walked before the
 * activity closes.
 */
package com.valvorix.video.uimodule.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.WMAnalytics;

public class WebViewActivity extends BaseActivity {

    /**
     * Optional; show adds it only when the tag is non-empty.
     */
    public static final String EXTRA_TAG = "extra_tag";

    public static final String EXTRA_URL = "com.valvorix.video.URL";

    private WebViewFragment mWebViewFragment;

    public static void show(Context context, String url){
        show(context, url, null);
    }

    public static void show(Context context, String url, String tag){
        Intent i = new Intent(context, WebViewActivity.class);
        Bundle b = new Bundle();
        b.putString(EXTRA_URL, url);
        if (!TextUtils.isEmpty(tag)) {
            b.putString(EXTRA_TAG, tag);
        }
        i.putExtras(b);
        context.startActivity(i);
    }

    /**
     * Any exception while building or launching the Custom Tab falls back to opening the URL in
     * this activity instead.
     */
    public static void showUsingCustomTab(Context context, String url) {
        if (CompatUtil.IS_ANDROID_15_LATER) {
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
                show(context, url);
            }
        } else {
            show(context, url);
        }
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        mWebViewFragment = WebViewFragment.newInstance();
        // When the launch intent carries a notice type, a notification event is tracked. Only the
        // type "activity" gets the label "webview_page"; other types are tracked with a null
        // label.
        String noticeType = getIntent().getStringExtra("com.valvorix.video.NOTICE_TYPE");
        if(!TextUtils.isEmpty(noticeType)){
            String eventLabel = null;
            if(TextUtils.equals(noticeType, "activity")){
                eventLabel = "webview_page";
            }
            WMAnalytics.trackNotificationEvent(eventLabel, null);
        }
        return mWebViewFragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press while its web view can go back, and the activity handles
        // it only when the fragment returns false.
        if (mWebViewFragment != null) {
            if (!mWebViewFragment.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    // this is called when the up button is clicked
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
