/*
 * Shows the details for one video: a child web-view fragment renders the page, while this fragment
 * owns the share, download, comment and favourite actions and two ad slots. onCreate reads the
 * video code and builds the presenter through Dagger. onCreateView binds the views, finds the web
 * child and starts both ads. refreshPageByVideoCode loads the favourite state, comment count and
 * web page for a code, and the presenter answers through the View methods. Ad views and pending
 * handler posts are released in onDestroyView, and presenter subscriptions are cleared in
 * onDestroy.
 */
package com.valvorix.video.uimodule.videodetails;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.jaldevex.me.commons.util.AnimationUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerActivityComponent;
import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.uimodule.adv.CustomNativeAdBlockView;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.uimodule.download.DownloadPrefActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.WMAnalytics;

import java.util.LinkedHashMap;

/**
 * Display web page which fetch from epg apis.
 *
 */
public class VideoDetailFragment extends BaseFragment implements VideoDetailContract.View {

    /**
     * The bundle should carry the video code under "video_id", which getFragmentArguments reads in
     * onCreate. Without that key the code stays null until refreshPageByVideoCode sets one.
     */
    public static VideoDetailFragment newInstance(Bundle bundle) {
        VideoDetailFragment detailFragment = new VideoDetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @BindView(R.id.download)
    View download;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.ad_detailbottom)
    ViewGroup mAdDetailbottom;
    @BindView(R.id.tv_new_episode)
    View mTvNewEpisode;
    @BindView(R.id.favor)
    ImageView mFavor;
    @BindView(R.id.ad_playerbottom)
    ViewGroup mAdPlayerbottom;

    /**
     * The current video, replaced by refreshPageByVideoCode and read by all four click actions and
     * by the presenter requests.
     */
    private String mVideoCode;
    private View mView;
    private Bundle mBundle;
    private VideoDetailPresenter mPresenter;
    private VideoWebViewFragment mWebFragment;

    private BannerAdView mBannerAdView;
    /**
     * Bound to the looper of the thread that constructs the fragment; the banner listener posts
     * its view changes through it.
     */
    private Handler mHandler = new Handler();
    private CustomNativeAdBlockView mCustomNativeAdBlockView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mBundle = getArguments();
        getFragmentArguments();
        // This fragment is handed to ActivityModule. VideoDetailPresenter casts its injected
        // CommonView to VideoDetailContract.View, which this class implements.
        mPresenter = DaggerActivityComponent.builder()
                .applicationComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .getVideoDetailPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_video_detail, container, false);
        ButterKnife.bind(this, mView);
        // The web page lives in a child fragment declared in the layout; refreshPageByVideoCode
        // checks it for null before use.
        mWebFragment = (VideoWebViewFragment) getChildFragmentManager().findFragmentById(R.id.video_details_webpage);
        //百度mPlayerBottomad
        initBaiduBanner(Integer.parseInt(AdConfig.getBaiduPlayerBottomBannerId(mContext)));
        //自定义自身原生广告
        AdModel mBaiduAdModel = new AdModel(AdModel.TYPE_BAIDU_BLOCK, AdConfig.getBaiduVideoDetailBottomNativeId(mContext));
        AdModel mFlurryAdModel = new AdModel(AdModel.TYPE_FLURRY_BLOCK, AdConfig.getFlurryVideoDetailBottomNativeId(mContext));
        // The native block at the bottom of the details receives both ad models and the
        // VIDEODETAIL config option, and loadAdv then starts loading into mAdDetailbottom.
        mCustomNativeAdBlockView = new CustomNativeAdBlockView(mContext, mAdDetailbottom,
                mBaiduAdModel,
                mFlurryAdModel, AdConfig.getConfigOption(mContext, AdConfig.AdLocal.VIDEODETAIL)
        );
        mCustomNativeAdBlockView.loadAdv();
        return mView;
    }


    private void fetchFavoriteStatus() {
        mPresenter.fetchBooleanFavorite(UserRepository.getUserToken(mContext), mVideoCode);
    }

    @OnClick({R.id.share, R.id.download, R.id.tv_comment, R.id.favor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                onShare(buildShareUrl(mVideoCode));
                break;
            case R.id.download:
                mPresenter.gotoDownload(mVideoCode);
                break;
            case R.id.tv_comment:
                CommentFragment.addToBackStack(mContext, mVideoCode, R.id.video_details_container, true, "", "");
                break;
            case R.id.favor:
                AnimationUtil.scaleImpl(mFavor);
                // The scale animation gives immediate feedback; the request that follows reads the
                // selected state before any server reply changes it.
                requestFavorStatus();
                break;
        }
    }

    /**
     * Example: code "abc" gives the entries code→"abc" and then nv→"1", kept in insertion order by
     * LinkedHashMap, passed with the "page/detailnew" path and the EPG base URL to ApiGenerator.
     */
    private String buildShareUrl(String videoCode) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("code", videoCode);
        hashMap.put("nv", "1");
        return ApiGenerator.buildFullGetUrl(hashMap, "page/detailnew", ApiGenerator.BASE_URL_EPG);
    }


    private void requestFavorStatus() {
        // isSelected is the state before the toggle, and the presenter sets its opposite once the
        // server call succeeds. The dialog is therefore offered for the state the user is
        // switching to, so un-favouriting never shows it.
        mPresenter.favorProgram(UserRepository.getUserToken(mContext), mVideoCode, mFavor.isSelected());
        showEpisodeDialog(!mFavor.isSelected());
    }

    private void showEpisodeDialog(boolean isFavor) {
        // The dialog appears only when marking a favourite while the new-episode notice preference
        // is still false. The positive button stores true, so it is not shown again while that
        // preference stays true, and the negative button leaves it to appear next time.
        if (isFavor && !PreferenceUtils.getBoolean(mContext, getString(R.string.pref_key_video_newepisode_notice))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(mContext.getString(R.string.message_notification_dialog_title));
            builder.setMessage(mContext.getString(R.string.message_notification_dialog_message));
            builder.setNegativeButton(mContext.getString(R.string.message_notification_dialog_negative), null);
            builder.setPositiveButton(mContext.getString(R.string.message_notification_dialog_positive), (dialog, which) -> {
                PreferenceUtils.saveBooleanConfig(mContext,
                        getString(R.string.pref_key_video_newepisode_notice), true);
            });
            builder.show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mCustomNativeAdBlockView)
            mCustomNativeAdBlockView.onActivityDestroy();
        // Drops pending banner posts so they cannot add to or hide mAdPlayerbottom after the view
        // hierarchy is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerAdView != null) {
            mBannerAdView.onDestory();
            mBannerAdView = null;
        }
    }

    @Override
    public void showCommentCount(Integer count) {
        // The count can arrive after the fragment is detached; the isAdded check avoids touching
        // the context and views then.
        if (isAdded()) {
            mTvComment.setText(String.format(mContext.getString(R.string.format_comment_num), count));
        }
    }


    @Override
    public void showVideoDetails(String url) {
    }

    /**
     * Sets the code first because both presenter requests read mVideoCode, then asks the web child
     * to load the page if it exists. This must run after onCreate, which creates mPresenter.
     */
    public void refreshPageByVideoCode(String videoCode) {
        mVideoCode = videoCode;
        fetchFavoriteStatus();
        fetchCommentCount();
        if (mWebFragment != null) mWebFragment.requestVideoDetails(videoCode);
    }

    private void fetchCommentCount() {
        mPresenter.fetchCommentCount(UserRepository.getUserToken(mContext), mVideoCode);
    }

    @Override
    public void setFavor(boolean isFavorite) {
        // Called both after the initial favourite check and after a toggle, so the analytics event
        // is also sent when the status is only loaded.
        mFavor.setSelected(isFavorite);
        WMAnalytics.trackWithGA(mContext, R.string.ga_category_collection,
                isFavorite ? R.string.ga_event_collect : R.string.ga_event_cancel_collect, null);
    }

    @Override
    public void showDownloadPage(String videoCode) {
        DownloadPrefActivity.show(mContext, videoCode);
    }

    @Override
    public void onShare(String videoUrl) {
        // A null or empty URL shows an error toast instead of sharing.
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(mContext, R.string.error_share_video, Toast.LENGTH_SHORT).show();
        } else {
            ShareUtils.thirdShare(mContext, videoUrl, mVideoCode);
        }
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before and after the comment-count request, so no UI work
        // happens once the fragment is detached.
        return !isAdded();
    }


    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    /**
     * Reads only "video_id"; with no arguments the code stays null.
     */
    private void getFragmentArguments() {
        if (mBundle != null) {
            mVideoCode = mBundle.getString("video_id");
        }
    }


    //初始化百度广告的方法
    private void initBaiduBanner(int id) {
        // Without an ad type for VIDEODETAIL no banner is created and mBannerAdView stays null.
        // The caller parses the id before this check, so a non-numeric id throws even in that
        // case.
        if (AdConfig.getAdType(AdConfig.AdLocal.VIDEODETAIL, mContext) == null) return;
        mBannerAdView = new BannerAdView(mContext, id, 2,
                new BannerListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("mBannerAdView", "onAdLoaded");
                        // Posted through mHandler so the view change runs on the handler's thread;
                        // onDestroyView removes any posts still pending.
                        mHandler.post(() -> {
                            mAdPlayerbottom.addView(mBannerAdView);
                            mAdPlayerbottom.setVisibility(View.VISIBLE);
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed load hides the slot, so no empty space is left below the
                        // player.
                        mHandler.post(() -> {
                            mAdPlayerbottom.setVisibility(View.GONE);
                        });

                        Log.d("mBannerAdView", "onError:" + msg);
                    }
                });
        mBannerAdView.setBgStyle(BannerStyle.STYLE_GREEN);
        mBannerAdView.setCloseStyle(BannerCloseStyle.STYLE_TOP);
        // Loading starts only after the styles are set; onAdLoaded or onError then decides whether
        // the slot is shown.
        mBannerAdView.load();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBannerAdView != null) {
            // Null when initBaiduBanner returned early or the view was already destroyed.
            mBannerAdView.onDestory();
        }
        // Clears the presenter's Rx subscriptions so favourite results no longer reach setFavor
        // after destruction.
        mPresenter.onUnsubscribe();

    }
}
