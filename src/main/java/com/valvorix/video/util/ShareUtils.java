package com.valvorix.video.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.view.ShareManager;

/**
 * Shares links: through the app's own share sheet (Facebook, Twitter, Messenger, copy, ...) or
 * through the system chooser.
 */
public class ShareUtils {

    /**
     * Opens the share sheet for the link. The context must be an Activity.
     */
    public static void thirdShare(Context context, String url) {
        new ShareManager(context, url).showThirdShareView();
    }

    /**
     * Shares a video's link and records which video was shared.
     */
    public static void thirdShare(Context context, String url, String videoCode) {
        WMAnalytics.trackWithGA(context, R.string.ga_category_share, R.string.ga_event_share_video,
                videoCode);
        thirdShare(context, url);
    }

    /**
     * Lets the user pick any app that takes plain text. An empty link is not shared.
     */
    public static void shareLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.text_share_to));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
