package com.valvorix.video.test;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.uimodule.adv.CustomNativeAdBlockView;
import com.valvorix.video.util.AdConfig;

/**
 * Test screen for the player native ad block. The resume and pause buttons tear the ad down and
 * load it again.
 */
public class RecyclerViewActivity extends BaseActivity {


    @BindView(R.id.container_player_baidu)
    ViewGroup ContainerPlayerBaidu;

    @BindDimen(R.dimen.adv_width_large)
    float advWidthLarge;
    @BindDimen(R.dimen.adv_height_large)
    float advHeightLarge;

    private CustomNativeAdBlockView mCustomBaidu;

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);

        AdModel baiduModel = new AdModel(AdModel.TYPE_BAIDU_PLAYER, AdConfig.getBaiduPlayerNativeId(this));
        AdModel flurryModel = new AdModel(AdModel.TYPE_FLURRY_PLAYER, AdConfig.getFlurryPlayerNativeId(this));
        changeAdPicParams(ContainerPlayerBaidu);
        mCustomBaidu = new CustomNativeAdBlockView(this, ContainerPlayerBaidu,
                baiduModel, flurryModel, AdConfig.getConfigOption(this, AdConfig.AdLocal.VIDEODETAIL));

        mCustomBaidu.loadAdv();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed on rotation because the portrait size depends on the current display width.
        changeAdPicParams(ContainerPlayerBaidu);
    }

    private void changeAdPicParams(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (isLandScape()) {
                layoutParams.width = (int) advWidthLarge;
                layoutParams.height = (int) advHeightLarge;
            } else {
                // Portrait height is 9/16 of the display width minus twice 20 dp, and the width
                // keeps a 300:250 ratio. For example, at width 1080 and density 3: 607 - 120 = 487
                // high and 584 wide.
                int length = DensityUtil.getDisplayWidth(this) * 9 / 16 - DensityUtil.dip2px(this, 20) * 2;
                layoutParams.height = length;
                layoutParams.width = layoutParams.height * 300 / 250;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reads the requested orientation and the current configuration orientation.
     */
    public boolean isLandScape() {
        return this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * resume hides the container, empties it and stops the ad block; pause loads the ad again.
     */
    @OnClick({R.id.resume, R.id.pause})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resume:
                ContainerPlayerBaidu.setVisibility(View.GONE);
                ContainerPlayerBaidu.removeAllViews();
                mCustomBaidu.stop();
                break;

            case R.id.pause:
                mCustomBaidu.loadAdv();
                break;
            default:
                break;

        }
    }

}
