/*
 * Screen that loads two 320x50 banner ads from the Ampiri SDK into two containers and logs each
 * banner event. onCreate sets the layout, binds the three FrameLayout fields through ButterKnife,
 * then starts both banner loads. The binding has to come first because the loads take the bound
 * containers as their parents. The lifecycle overrides pass resume, pause and destroy on to the
 * nativeAd field whenever it is not null. getCustomNativeAdView builds a NativeAdView whose
 * subviews are mapped by id.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ampiri.sdk.banner.BannerAd;
import com.ampiri.sdk.banner.BannerAdPool;
import com.ampiri.sdk.listeners.BannerAdCallback;
import com.ampiri.sdk.mediation.BannerSize;
import com.ampiri.sdk.mediation.ResponseStatus;
import com.ampiri.sdk.nativead.NativeAd;
import com.ampiri.sdk.nativead.NativeAdView;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.LogUtils;

public class AdTestActivity extends BaseActivity {

    /**
     * Starts this screen from any Context; the Intent carries no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AdTestActivity.class);
        context.startActivity(intent);
    }

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so initBanner must run
     * after it.
     */
    @BindView(R.id.ad_container_native) FrameLayout adContainerViewNative;
    @BindView(R.id.ad_container_banner) FrameLayout mAdContainerBanner;
    @BindView(R.id.ad_container_banner2) FrameLayout mAdContainerBanner2;

    /**
     * Every lifecycle callback that uses this field checks it for null first, so those callbacks
     * do nothing while it is null.
     */
    NativeAd nativeAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advtest);
        // Must come before initBanner, which hands the bound containers to BannerAdPool.load.
        ButterKnife.bind(this);

        initBanner();

    }

    @NonNull
    private NativeAdView getCustomNativeAdView() {
        // Inflated with attachToRoot false, so it gets the container's layout params but is not
        // added to adContainerViewNative here.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.widget_native_ad_custom, adContainerViewNative, false);
        // Each setter registers a child id from widget_native_ad_custom, telling the SDK where the
        // icon, image, text, title, button, rating, choices icon and attribution go.
        nativeAdView.setIconView(R.id.native_ad_icon);
        nativeAdView.setCoverImageView(R.id.native_ad_image);
        nativeAdView.setTextView(R.id.native_ad_text);
        nativeAdView.setTitleView(R.id.native_ad_title);
        nativeAdView.setCallToActionView(R.id.native_ad_call_to_action);
        nativeAdView.setStarRatingView(R.id.native_ad_star_rating);
        nativeAdView.setAdChoiceIconView(R.id.native_ad_choices_icon);
        nativeAdView.setAdAttributionView(R.id.native_ad_attribution);
        return nativeAdView;
    }

    private void initBanner() {

        // Loads into mAdContainerBanner at 320x50. The callback only logs each event under the tag
        // BannerAd, so the ResponseStatus of a failure is not recorded.
        BannerAd bannerAd = BannerAdPool.load(this, "YOUR_AMPIRI_BANNER_AD_UNIT_ID", mAdContainerBanner, BannerSize.BANNER_SIZE_320x50, new BannerAdCallback() {
            @Override
            public void onAdLoaded(@NonNull BannerAd bannerAd) {
                LogUtils.LOGD("BannerAd",  "onAdLoaded");
            }

            @Override
            public void onAdFailed(@NonNull BannerAd bannerAd, @NonNull ResponseStatus responseStatus) {
                LogUtils.LOGD("BannerAd",  "onAdFailed");
            }

            @Override
            public void onAdOpened(@NonNull BannerAd bannerAd) {
                LogUtils.LOGD("BannerAd",  "onAdOpened");
            }

            @Override
            public void onAdClicked(@NonNull BannerAd bannerAd) {
                LogUtils.LOGD("BannerAd",  "onAdClicked");
            }

            @Override
            public void onAdClosed(@NonNull BannerAd bannerAd) {
                LogUtils.LOGD("BannerAd",  "onAdClosed");
            }
        });
        // Turns on the SDK's automatic reload for this banner.
        bannerAd.setAutoRefreshEnabled(true);

        // Same setup for the second container. Both banners use one ad unit id and log under the
        // same tag, so their log lines can't be told apart.
        BannerAd bannerAd2 = BannerAdPool.load(this, "YOUR_AMPIRI_BANNER_AD_UNIT_ID", mAdContainerBanner2, BannerSize.BANNER_SIZE_320x50, new BannerAdCallback() {
            @Override
            public void onAdLoaded(@NonNull BannerAd bannerAd) {
                LogUtils.LOGD("BannerAd", "onAdLoaded");
            }

            @Override
            public void onAdFailed(@NonNull BannerAd bannerAd, @NonNull ResponseStatus responseStatus) {
                LogUtils.LOGD("BannerAd", "onAdFailed");
            }

            @Override
            public void onAdOpened(@NonNull BannerAd bannerAd) {
                LogUtils.LOGD("BannerAd", "onAdOpened");
            }

            @Override
            public void onAdClicked(@NonNull BannerAd bannerAd) {
                LogUtils.LOGD("BannerAd", "onAdClicked");
            }

            @Override
            public void onAdClosed(@NonNull BannerAd bannerAd) {
                LogUtils.LOGD("BannerAd", "onAdClosed");
            }
        });
        bannerAd2.setAutoRefreshEnabled(true);
    }

    /**
     * Returns false, paired with a null onCreatePane, so no fragment is inserted; the content
     * comes from setContentView in onCreate.
     */
    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // super runs first, then the native ad is told the activity resumed.
        if (nativeAd != null) {
            nativeAd.onActivityResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the native ad sees each pause.
        if (nativeAd != null) {
            nativeAd.onActivityPaused();
        }
    }

    @Override
    public void onDestroy() {
        // The native ad is released after the base teardown.
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
