/*
 * Shows a single image-only ad in a player overlay, filled from either a DuNativeAd or a
 * FlurryAdNative, with a close button. refreshAdv dispatches on the ad-type code, and here the
 * block and player codes both route to the same image filler. The filler stores the ad it was
 * given. The close handler later hides the overlay and destroys whichever stored ads are non-null.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duapps.ad.DuNativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.AdModel;

import timber.log.Timber;

/**
 * get baidu adv and show
 *
 */
public class BaiduFlurryPlayerAdvHolder {

    @BindView(R.id.player_adv)
    ImageView bigImgView;

    public final View mItemView;
    public final Context mContext;

    /**
     * Null until a DuNativeAd is shown; it is kept only so the close handler can destroy it.
     */
    private DuNativeAd mDuNativeAd;


    /**
     * Null until a FlurryAdNative is shown; it is released by the close handler.
     */
    private FlurryAdNative mFlurryAdNative;

    public BaiduFlurryPlayerAdvHolder(Context context) {
        mContext = context;
        Timber.d("context %s", context);
        mItemView = View.inflate(mContext, R.layout.layout_player_adv, null);
        ButterKnife.bind(this, mItemView);
    }

    public void refreshAdv(Object object, int adType) {
        switch (adType) {
            case AdModel.TYPE_BAIDU_BLOCK:
            case AdModel.TYPE_BAIDU_PLAYER:
                showBaiduAdView(((DuNativeAd) object));
                break;
            case AdModel.TYPE_FLURRY_BLOCK:
            case AdModel.TYPE_FLURRY_PLAYER:
                showFlurryAdView(((FlurryAdNative) object));
                break;
        }

    }


    private void showFlurryAdView(FlurryAdNative flurryAdNative) {
        this.mFlurryAdNative = flurryAdNative;

        // Same image fallback as the card holder: the high-quality secondary image first, then the
        // plain one; if neither exists, the image is left unchanged.
        FlurryAdNativeAsset imageAsset = flurryAdNative.getAsset("secHqImage");
        if (imageAsset != null)
            imageAsset.loadAssetIntoView(bigImgView);
        else {
            imageAsset = flurryAdNative.getAsset("secImage");
            if (imageAsset != null)
                imageAsset.loadAssetIntoView(bigImgView);
        }
        // Only the image is tracked, so the close button sits outside the tracked view.
        flurryAdNative.setTrackingView(bigImgView);

    }


    private void showBaiduAdView(DuNativeAd ad) {
        mDuNativeAd = ad;
        String imgUrl = ad.getImageUrl(); //大图
        // The load below uses the icon URL when the large image URL is null or empty.
        String iconUrl = ad.getIconUrl(); //icon
        //load image
        ImageLoader.loadImage(mContext, bigImgView, !TextUtils.isEmpty(imgUrl) ? imgUrl : iconUrl);

        ad.registerViewForInteraction(bigImgView);

    }

    /**
     * Hides the overlay rather than removing it, then destroys both stored ads if they are set, so
     * a holder that has shown ads from both SDKs releases both. The DuNativeAd method is spelled
     * destory in that SDK.
     */
    @OnClick(R.id.iv_adclose)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_adclose:
                mItemView.setVisibility(View.GONE);
                if (mDuNativeAd != null) {
                    mDuNativeAd.destory();
                }
                if (mFlurryAdNative != null) {
                    mFlurryAdNative.destroy();
                }

                break;

        }
    }
}
