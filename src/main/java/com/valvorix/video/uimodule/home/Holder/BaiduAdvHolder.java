/*
 * Shows one native ad card inside a home-list RecyclerView row, driven by the NativeAd carried on
 * a HomeVideo item. The constructor binds the card's views through ButterKnife, which fills the
 * annotated fields through BaiduAdvHolder_ViewBinding. On each bind, refreshAdv either collapses
 * the card or makes it visible, attaches the shared logging callback, fills the title, rating,
 * icon, body and call-to-action text, and registers the button with the ad.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.HomeVideo;

public class BaiduAdvHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.small_card_name)
    TextView smallTitleView;
    @BindView(R.id.small_card_icon)
    ImageView smallIconView;
    @BindView(R.id.small_card_rating)
    RatingBar smallRatingView;
    @BindView(R.id.small_card__des)
    TextView smallDescView;
    @BindView(R.id.small_card_btn)
    TextView smallBtnView;

    /**
     * Kept only to hand to ButterKnife.bind; the same view is also available as itemView from the
     * base ViewHolder.
     */
    private final View mItemView;

    public BaiduAdvHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        ButterKnife.bind(this, mItemView);
    }

    /**
     * One callback per holder, reused for every ad this holder shows; each event is only logged
     * under the "callback" tag.
     */
    DuAdDataCallBack callback = new DuAdDataCallBack() {
        @Override
        public void onAdLoaded(NativeAd nativeAd) {
            Log.d("callback", "onAdLoaded : onAdLoaded list ad");
        }

        @Override
        public void onAdError(AdError adError) {
            Log.d("callback", "onAdError : onAdError list ad");
        }

        @Override
        public void onAdClick() {
            Log.d("callback", "onClick : click list ad");
        }
    };

    public void refreshAdv(HomeVideo homeVideo){
        NativeAd nativeAd = homeVideo.getNativeAd();
        // A row without an ad collapses with GONE, so a recycled holder never shows the previous
        // row's ad or leaves a gap.
        if (nativeAd == null) {
            mContainer.setVisibility(View.GONE);
        } else {
            mContainer.setVisibility(View.VISIBLE);
            // The listener is attached before the views are filled, so clicks on the freshly
            // registered button already report through the callback.
            nativeAd.setMobulaAdListener(callback);
            showSmallAdView(nativeAd);
        }
    }

    private void showSmallAdView(NativeAd ad) {
        smallTitleView.setText(ad.getAdTitle());
        smallRatingView.setRating(ad.getAdStarRating());
        // The title view's context is used only to give ImageLoader a Context for fetching the
        // icon URL into the icon view.
        ImageLoader.loadImage(smallTitleView.getContext(), smallIconView, ad.getAdIconUrl());
        smallDescView.setText(ad.getAdBody());
        smallBtnView.setText(ad.getAdCallToAction());
        // Only the call-to-action button is passed for interaction; the title, icon, rating and
        // description views are not registered with the ad.
        ad.registerViewForInteraction(smallBtnView);
    }
}
