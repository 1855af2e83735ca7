/*
 * Shows a bottom popup of share targets for one URL and sends that URL to the target the user
 * taps. showThirdShareView inflates the popup, binds its views to this object, shows it along the
 * bottom of the activity content and dims the window until it is dismissed. onClick dispatches on
 * the tapped view's id to one channel method and then dismisses the popup. showThirdShareView must
 * run before any click, since onClick dismisses the popup it stores. The context is cast to
 * Activity in several places, so it must be an Activity.
 */
package com.valvorix.video.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.valvorix.video.R;
import com.valvorix.video.util.ShareUtils;

import java.net.MalformedURLException;
import java.net.URL;

import timber.log.Timber;

public class ShareManager {
    /**
     * Assigned only by showThirdShareView; onClick dismisses it after every tap, so it is null
     * until the popup has been shown once.
     */
    private PopupWindow sharePopupWindow;
    @BindView(R.id.ll_facebook_share)
    LinearLayout ll_facebook_share;
    @BindView(R.id.ll_twitter_share)
    LinearLayout ll_twitter_share;
    @BindView(R.id.ll_messenger_share)
    LinearLayout ll_messenger_share;
    @BindView(R.id.ll_copy_link)
    LinearLayout ll_copy_link;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;

    /**
     * Cast to Activity when showing the popup, sharing to Facebook or Twitter, and changing the
     * window alpha.
     */
    private Context mContext;
    /**
     * The one URL that every share channel receives.
     */
    private String mShareurl;

    public static final int SHARE_REPORT = 1;
    public static final int SHARE_DELETE = 2;

    public ShareManager(Context context, String shareurl) {
        mContext = context;
        mShareurl = shareurl;

    }

    public PopupWindow showThirdShareView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the popup's size comes from the PopupWindow constructor below,
        // not from the layout root's params.
        View view = inflater.inflate(R.layout.view_popu, null);
        // Binds the @BindView fields and the @OnClick handler to views inside the popup, so it has
        // to come before the popup can be clicked.
        ButterKnife.bind(this, view);
        sharePopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus, so the back key dismisses it and not the activity.
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        sharePopupWindow.setAnimationStyle(R.style.Mypopwindow_Anim_Style);
        ViewGroup contentView = (ViewGroup) ((Activity) mContext)
                .findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own root layout; it is used
        // only as the anchor view for showAtLocation.
        View currentLayout = contentView.getChildAt(0);
        sharePopupWindow.showAtLocation(currentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity to half opacity while the popup is open; the dismiss listener puts it
        // back to 1, however the popup closes.
        backgroundAlpha(0.5f);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        return sharePopupWindow;
    }

    @OnClick({R.id.ll_facebook_share, R.id.ll_twitter_share, R.id.ll_messenger_share,
            R.id.ll_whatsapp, R.id.ll_weixin, R.id.ll_copy_link, R.id.ll_other})
    public void onClick(View v) {
        // ll_whatsapp and ll_weixin have no bound fields but are still routed here through the
        // @OnClick id list.
        switch (v.getId()) {
            case R.id.ll_facebook_share:
                facebookShare(mShareurl);
                break;
            case R.id.ll_twitter_share:
                twitterShre(mShareurl);
                break;
            case R.id.ll_messenger_share:
                messengerShare(mShareurl);
                break;
            case R.id.ll_whatsapp:
                shareWithPACKAGE(mShareurl, PACKAGE_NAME_WHATSAPP);
                break;
            case R.id.ll_weixin:
                shareWithPACKAGE(mShareurl, PACKAGE_NAME_WEIXIN);
                break;
            case R.id.ll_copy_link:
                copyLink(mShareurl);
                break;
            case R.id.ll_other:
                systemShare(mShareurl);
                break;
            default:
                break;
        }
        // Runs after every branch, the default one included, so any tap closes the popup.
        sharePopupWindow.dismiss();
    }

    private static final String PACKAGE_NAME_WHATSAPP = "com.whatsapp";
    private static final String PACKAGE_NAME_WEIXIN = "com.tencent.mm";
    private static final String TEXT_PLAIN = "text/plain";

    /**
     * Sends a plain-text ACTION_SEND limited to one package; if that package is not installed,
     * startActivity throws ActivityNotFoundException and a toast asks the user to install the app.
     */
    private void shareWithPACKAGE(String url, String packagename) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setPackage(packagename);
        intent.setType(TEXT_PLAIN);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // The install message starts as the weixin one; only PACKAGE_NAME_WHATSAPP replaces
            // it, so any other package name also shows the weixin message.
            int msg = R.string.message_install_weixin; // default
            switch (packagename) {
                case PACKAGE_NAME_WHATSAPP:
                    msg = R.string.message_install_whatsapp;
                    break;
                case PACKAGE_NAME_WEIXIN:
                    break;
            }

            Toast.makeText(mContext, mContext.getString(msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same explicit-package send as shareWithPACKAGE, but with a fixed package and a literal toast
     * text when no activity handles it.
     */
    private void messengerShare(String mShareUrl) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
        sendIntent.setType(TEXT_PLAIN);
        sendIntent.setPackage("com.facebook.orca");
        try {
            mContext.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
        }
    }

    private void systemShare(String url) {
        ShareUtils.shareLink(mContext, url);
    }

    private void copyLink(String url) {
        ClipboardManager cbm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setText(url);
        Toast.makeText(mContext, mContext.getString(R.string.text_copy_succ), Toast.LENGTH_SHORT)
                .show();
    }

    public void facebookShare(String url) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // Uri.parse does not validate, so a malformed URL still produces content here.
        builder.setContentUrl(Uri.parse(url));
        ShareLinkContent shareLinkContent = builder.build();
        // When the share dialog cannot show this content type, the method does nothing and gives
        // no feedback.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog.show(((Activity) mContext), shareLinkContent);
        }
    }

    /**
     * Logs the URL, wraps it in a tweet composer intent and starts it for a result with request
     * code 10 on the activity.
     */
    private void twitterShre(String url) {
        Timber.d("url %s", url);
        Intent intent = null;
        try {
            intent = new TweetComposer.Builder(mContext)
                    .url(new URL(url))
                    .createIntent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ((Activity) mContext).startActivityForResult(intent, 10);
    }

    /**
     * Sets the activity window's alpha, where 1 is opaque; the attributes object is changed at
     * once but only applied by setAttributes, which is posted to the UI thread.
     */
    public void backgroundAlpha(float bgAlpha) {
        final WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

}
