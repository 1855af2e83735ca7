/*
 * Shows one native ad row in a home list, using the NativeAd carried by a HomeVideo. refreshAdv
 * hides the container when there is no ad. Otherwise it fills the image, title, body and
 * call-to-action text from the ad, attaches a callback, and registers the container with the ad
 * SDK so the SDK handles taps. The callback only writes debug logs for load, error and click
 * events.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.HomeVideo;

public class BaiduListAdvHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_topbg)
    ImageView mImageView;
    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.card_btn)
    TextView mCardBtn;
    private final View mItemView;

    public BaiduListAdvHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        ButterKnife.bind(this, mItemView);
    }

    public void refreshAdv(HomeVideo homeVideo){
        NativeAd ad = homeVideo.getNativeAd();
        // With no ad, the container is hidden and nothing else is bound, so content left from an
        // earlier binding stays out of sight.
        if (ad == null){
            mContainer.setVisibility(View.GONE);
            return;
        }else {
            mContainer.setVisibility(View.VISIBLE);
        }
        ad.setMobulaAdListener(callback);
        String coverUrl = ad.getAdCoverImageUrl();
        String iconUrl = ad.getAdIconUrl();
        // An ad without a cover image uses its icon URL for the large image view instead.
        if (TextUtils.isEmpty(coverUrl)){
            coverUrl = iconUrl;
        }
        ImageLoader.loadImage(mItemView.getContext(), mImageView, coverUrl);
        mTvTitle.setText(ad.getAdTitle());
        mTvDes.setText(ad.getAdBody());
        mCardBtn.setText(ad.getAdCallToAction());
        // Registration comes last, after every view is filled, and makes the whole container the
        // ad's clickable area.
        ad.registerViewForInteraction(mContainer);
    }
    /**
     * Every ad bound through this holder gets this callback, and each of its methods only writes a
     * debug log.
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

}
