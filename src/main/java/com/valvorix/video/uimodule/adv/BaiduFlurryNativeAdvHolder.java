/*
 * Inflates a native-ad card and fills its title, description, button and large image from either a
 * DuNativeAd or a FlurryAdNative. The constructor binds the views through ButterKnife, so
 * refreshAdv can be called straight after construction; callers then add mItemView to their own
 * container. refreshAdv picks the filler by the ad-type code and casts the object to the matching
 * ad class. Each filler ends by handing the card's root view to its ad SDK.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
public class BaiduFlurryNativeAdvHolder {

    /**
     * Inflated with no parent, so the caller must attach it to a container before it shows.
     */
    public final View mItemView;
    public final Context mContext;

    @BindView(R.id.card_name)
    TextView titleView;
    @BindView(R.id.card__des)
    TextView descView;
    @BindView(R.id.card_image)
    ImageView bigImgView;
    @BindView(R.id.card_btn)
    TextView btnView;
    @BindView(R.id.rootview)
    View mRootview;


    public BaiduFlurryNativeAdvHolder(Context context) {
        mContext = context;
        Timber.d("context %s",context);
        mItemView = View.inflate(mContext, R.layout.layout_baidu_native_videodetail_bottom, null);
        ButterKnife.bind(this, mItemView);
    }

    /**
     * An adType other than the two block codes does nothing; an object that does not match its
     * code throws ClassCastException at the cast.
     */
    public void refreshAdv(Object object, int adType) {
        switch (adType) {
            case AdModel.TYPE_BAIDU_BLOCK:
                showBaiduAdView(((DuNativeAd) object));
                break;
            case AdModel.TYPE_FLURRY_BLOCK:
                showFlurryAdView(((FlurryAdNative) object));
                break;
        }

    }


    private void showFlurryAdView(FlurryAdNative flurryAdNative) {
        /* Get the ad title, summary, and Call To Action assets from the ad. */
        FlurryAdNativeAsset titleAsset = flurryAdNative.getAsset("source");
        titleAsset.loadAssetIntoView(titleView);

        FlurryAdNativeAsset secondTitleAsset = flurryAdNative.getAsset("summary");
        secondTitleAsset.loadAssetIntoView(descView);


        // The button text is fixed here rather than taken from the ad.
        btnView.setText("SPONSORED");

        // Prefers the high-quality secondary image and falls back to the plain one; if neither
        // exists, the image view keeps whatever it showed before.
        FlurryAdNativeAsset imageAsset = flurryAdNative.getAsset("secHqImage");
        if (imageAsset != null)
            imageAsset.loadAssetIntoView(bigImgView);
        else {
            imageAsset = flurryAdNative.getAsset("secImage");
            if (imageAsset != null)
                imageAsset.loadAssetIntoView(bigImgView);
        }
        // The whole card root is tracked, not just the image.
        flurryAdNative.setTrackingView(mRootview);

    }


    private void showBaiduAdView(DuNativeAd ad) {

        String title = ad.getTitle(); //标题
        String desc = ad.getShortDesc(); //描述
        String imgUrl = ad.getImageUrl(); //大图
        String iconUrl = ad.getIconUrl(); //icon
        String btnTxt = ad.getCallToAction(); //CTA按钮文案

        titleView.setText(title);
        descView.setText(desc);
        // The image load after this falls back to the icon URL when the large image URL is null or
        // empty, since TextUtils.isEmpty treats both the same.
        btnView.setText(btnTxt);
        //load image
        ImageLoader.loadImage(mContext, bigImgView, !TextUtils.isEmpty(imgUrl) ? imgUrl : iconUrl);

        // Registers the card root for the SDK's click handling, as the Flurry path does with
        // setTrackingView.
        ad.registerViewForInteraction(mRootview);
    }
}
