/*
 * A FrameLayout that shows one DuNativeAd image inside an inflated container, with a close button
 * that hides it. The view starts hidden. loadAd creates the ad once and either loads it or replays
 * a cached result, and onAdLoaded binds the image and the click registration. The view becomes
 * visible only through show(), called by the host or automatically on load when
 * setShowAdAfterLoadedImmediately(true) was set, and only once the ad reports it is loaded. A load
 * error just hides the view.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.valvorix.video.R;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.view.widget.SitemajiAdView;

import timber.log.Timber;

/**
 * Management sitemaji's ads and baidu ad
 *
 */
public class WMAdView extends FrameLayout implements DuAdListener {
    /**
     * Parent of the simple native-ad layout inflated in the constructor.
     */
    @BindView(R.id.container_baidu)
    ViewGroup mContainerBaidu;
    @BindView(R.id.adv)
    SitemajiAdView mAdView;
    @BindDimen (R.dimen.adv_width_large)
    float mAdWidthLarge;
    @BindDimen (R.dimen.adv_height_large)
    float mAdHeightLarge;
    /**
     * Image view from that layout; it receives both the ad image and the ad's click registration.
     */
    private ImageView mAdImageView;

    private DuNativeAd mDuNativeAd;
    private Context mContext;
    private boolean mImmediately = false;


    public WMAdView(@NonNull Context context) {
        this(context, null);

    }

    public WMAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WMAdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts with wrap-content size in both directions.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_wmadview, this, true);
        // Binding must follow inflation so that the bound ids exist; hide() then keeps the view
        // gone until an ad is ready.
        ButterKnife.bind(this);
        hide();

        // View.inflate with a parent attaches the layout and returns the parent, so findViewById
        // searches inside mContainerBaidu.
        View view = View.inflate(context, R.layout.layout_baidu_native_simple, mContainerBaidu);
        mAdImageView = (ImageView) view.findViewById(R.id.card_image);
    }


    public void hide() {

        setVisibility(GONE);

    }

    public void show() {

        // A call made before the ad has loaded is ignored, so the host can call show() early
        // without showing an empty frame.
        if (mDuNativeAd != null && mDuNativeAd.isAdLoaded()) {

            Timber.d("is ad loaded %s",mDuNativeAd.isHasCached());
            setVisibility(View.VISIBLE);
        }

    }

    public void loadAd() {
        // The ad object is created once per view and reused by every later loadAd call.
        if (mDuNativeAd == null) {
            mContext = getContext();
            // The placement id comes from AdConfig and must parse as an int.
            mDuNativeAd = new DuNativeAd(mContext, Integer.parseInt(AdConfig.getBaiduPlayerNativeId(mContext)), 2);
            mDuNativeAd.setMobulaAdListener(this);
        }

        // Once the ad is loaded, a cached ad is replayed through onAdLoaded instead of loading
        // again; a loaded ad with nothing cached does nothing.
        if (!mDuNativeAd.isAdLoaded()) {
            mDuNativeAd.load();
        }else if(mDuNativeAd.isHasCached()){
            onAdLoaded(mDuNativeAd.getCacheAd());
        }
    }


    @Override
    public void onClick(DuNativeAd ad) {

    }

    /**
     * Returns false for every error, so onError never reloads.
     */
    private boolean shouldRetryAdLoading(AdError error) {
        return false;
    }

    @Override
    public void onError(DuNativeAd ad, AdError error) {
        // ad load fail callback
        hide();
        if (shouldRetryAdLoading(error)) {
            loadAd();
        }

    }

    @Override
    public void onAdLoaded(DuNativeAd ad) {
        // ad load success callback
        if (ad != null) {
            // show() checks the mDuNativeAd field rather than the ad passed here, so visibility
            // depends on the field's loaded state.
            if (mImmediately) {
                show();
            }
            ad.registerViewForInteraction(mAdImageView);

            String imgUrl = ad.getImageUrl(); //大图
            String iconUrl = ad.getIconUrl();
            Timber.d("onAdLoaded %s, %s", iconUrl, imgUrl);
            // Falls back to the icon when the large image URL is null or empty.
            Glide.with(mContext).load(TextUtils.isEmpty(imgUrl) ? iconUrl : imgUrl).into(mAdImageView);
        }
    }

    /**
     * if show ad imediately
     * @param show
     */
    public void setShowAdAfterLoadedImmediately(boolean show) {
        // Read only in onAdLoaded, so setting it after a load has completed does not show the
        // view.
        mImmediately = show;
    }

    /**
     * Only hides the view; the ad object is kept for later loadAd and show calls.
     */
    @OnClick(R.id.iv_adclose)
    public void onCloseClicked(View view) {
        hide();
    }
}
