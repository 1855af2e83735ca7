/*
 * Shows one channel's home video feed in a pull-to-refresh list and acts as the presenter's view.
 * The constructor inflates and binds the layout, sets up the list and its adapter, and then builds
 * a NewVideosPresenter through Dagger with this object as its view. build() must then supply the
 * channel id and the custom items that every fetch sends. onInteractive triggers the first load,
 * pull-down reloads page 1 and pull-up fetches the next batch, while the presenter answers through
 * the show and loadmore callbacks. Ads come either from a Flurry adapter wrapping the video
 * adapter or from a Baidu manager whose ads are handed to the video adapter.
 */
package com.valvorix.video.uimodule.home;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ampiri.sdk.listeners.StreamNativeAdCallback;
import com.ampiri.sdk.mediation.ResponseStatus;
import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;
import com.duapps.ad.list.DuNativeAdsManager;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerNewChannelVideosViewComponent;
import com.valvorix.video.di.module.NewChannelVideosPresenterModule;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.filter.FilterActivity;
import com.valvorix.video.uimodule.home.Holder.OnImageClickListener;
import com.valvorix.video.uimodule.live.LivePlayerActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.profile.UniformMembersActivity;
import com.valvorix.video.uimodule.profile.UniformMembersFragment;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.widget.ItemSpaceDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yahoo.mobile.library.streamads.FlurryAdRecyclerAdapter;
import com.yahoo.mobile.library.streamads.NativeAdViewBinder;
import com.yahoo.mobile.library.streamads.StubFlurryAdNativeListener;
import com.yahoo.mobile.library.streamads.positioning.LinearIntervalAdPositioner;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class VideosNativeView implements NewVideosContract.View, StreamNativeAdCallback {
    public static final int TYPE_NO_UPDATED_VIDEO = 1;
    public static final int TYPE_NO_MORE_VIDEO = 2;

    /**
     * Fixed at construction; its url, params and name are what the filter button opens.
     */
    private final Channel mChannel;
    private Context mContext;
    private View mView;

    /**
     * mChannelId and mCustomItems are set only in build() and are sent with every fetch, so
     * build() has to run before onInteractive or a pull gesture.
     */
    private String mChannelId;
    private Map<Integer, Integer> mCustomItems;

    /**
     * The data adapter; when Flurry ads are on, mAdsAdapter wraps it and it is no longer the
     * RecyclerView's direct adapter.
     */
    private ClassifiedVideosAdapter2 mVideosAdapter;
    private NewVideosPresenter mPresenter;
    private DuNativeAdsManager mAdsManager;

    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.twinkrefreshlayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;

    @BindView(R.id.text_page)
    TextView mPage;

    @BindView(R.id.ll_top)
    ViewGroup mLlTop;

    public VideosNativeView(LayoutInflater inflater, @Nullable ViewGroup container, Channel channel) {
        mContext = inflater.getContext();
        mView = View.inflate(mContext, R.layout.classified_videos_native_view, null);
        mChannel = channel;

        // Binding must come before initRecyclerView, which uses the bound mRecyclerView and
        // mTwinklingRefreshLayout.
        ButterKnife.bind(this, mView);

        initRecyclerView();
        // The presenter is assigned after the refresh listener is registered; the listener only
        // reaches mPresenter once the user pulls, which happens after construction.
        mPresenter = DaggerNewChannelVideosViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .newChannelVideosPresenterModule(new NewChannelVideosPresenterModule(this))
                .build()
                .getNewVideosPresenter();
    }

    private void initRecyclerView() {
        //pull to refresh
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ItemSpaceDecoration itemDecoration = new ItemSpaceDecoration(mContext,
                DensityUtil.dip2px(mContext, 8));
        itemDecoration.setDividerColor(CompatUtil.getColor(mContext, R.color.colorDivider));
        mRecyclerView.addItemDecoration(itemDecoration);
        // Turning off change animations stops the cross-fade when a single block is redrawn
        // through notifyItemChanged in showUpdatedChannelVideos.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        initAdapter();
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Posting defers the fetch to the list's message queue instead of running it
                // inside the load-more callback.
                mRecyclerView.post(() -> requestChannelDetail());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Passing true forces a page-1 reload even when the list already has rows.
                requestFirstDetail(true);
            }
        });
    }

    /**
     * size is the ad count the adapter requests. Each call replaces mAdsManager with a new manager
     * and starts a new load. Integer.parseInt throws NumberFormatException if the configured id is
     * not a whole number.
     */
    private void initBaiduAdv(int size) {
        mAdsManager = new DuNativeAdsManager(mContext, Integer.parseInt(
                AdConfig.getBaiduHomeNativeId(mContext)), size);
        mAdsManager.setListener(mListArrivalListener);
        mAdsManager.load();
    }

    /**
     * Receives the Baidu manager's results; errors are only logged.
     */
    AdListArrivalListener mListArrivalListener = new AdListArrivalListener() {

        // Loaded ads go to the video adapter, which places them; the loop only logs each title.
        @Override
        public void onAdLoaded(List<NativeAd> nativeAds) {
            // 这里可以获取并展示广告
            mVideosAdapter.addNativeads(nativeAds);
            for (int i = 0; i < nativeAds.size(); i++) {
                LogUtils.LOGD("onAdLoaded", nativeAds.get(i).getAdTitle());
            }
        }

        @Override
        public void onAdError(AdError error) {
            Log.d("mListArrivalListener", "onError : " + error.getErrorCode());
        }
    };

    private void initAdapter() {
        // Starts with no data; rows arrive later through addData.
        mVideosAdapter = new ClassifiedVideosAdapter2(null, mOnItemClickListener, mContext,
                mOnLoadBaiduAdvListener);
        // In Flurry mode the video adapter is wrapped so ads are interleaved between its rows,
        // which makes list positions differ from data positions.
        if (AdConfig.AdType.FLURRY == AdConfig.getAdType(AdConfig.AdLocal.HOME,mContext)) {
            final NativeAdViewBinder mNativeAdBinder = new NativeAdViewBinder.ViewBinderBuilder()
                    .setAdLayoutId(R.layout.list_item_baiduadv_home)
                    .setSourceTextId(R.id.tv_title)
                    .setAdImageId(R.id.iv_topbg)
                    .setDescriptionTextId(R.id.tv_des)
                    .build();
            FlurryAdTargeting flurryAdTargeting = new FlurryAdTargeting();
            FlurryAdNativeListener flurryAdNativeListener = new StubFlurryAdNativeListener() {
                @Override
                public void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType,
                        int errorCode) {
                    Log.e("onError", "Ad could not load. Error code: " + errorCode);
                }
            };
            // LinearIntervalAdPositioner(2, 2) decides which list slots hold ads.
            // showUpdatedChannelVideos queries the same placement through shouldShowAd.
            mAdsAdapter = FlurryAdRecyclerAdapter.from(mContext, mVideosAdapter, mNativeAdBinder,
                    AdConfig.getFlurryHomeNativeId(mContext), null)
                    .setAdPositioner(new LinearIntervalAdPositioner(2, 2))
                    .setTargeting(flurryAdTargeting)
                    .setFlurryAdNativeListener(flurryAdNativeListener)
                    .setAutoDestroy(false)
                    .build();
            mRecyclerView.setAdapter(mAdsAdapter);
            mAdsAdapter.refreshAds();
        } else {
            // Without Flurry, mAdsAdapter stays null, and showUpdatedChannelVideos uses that null
            // to pick which adapter to notify.
            mRecyclerView.setAdapter(mVideosAdapter);
        }
    }

    private ApplicationComponent getApplicationComponent() {
        return ((WatchMeApplication) mContext.getApplicationContext()).getApplicationComponent();
    }

    private void requestFirstDetail(boolean force) {
        // && binds tighter than ||, so this loads when forced, or when the adapter exists and is
        // empty. An unforced call with rows present does nothing, so repeated onInteractive calls
        // don't reload.
        if (mVideosAdapter != null && mVideosAdapter.getItemCount() == 0 || force) {
            mPresenter.setPage(1);
            mPresenter.fetchChannelVideos(mChannelId, UserRepository.getUserToken(getContext()),
                    mCustomItems);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    /**
     * Returns the view inflated in the constructor; the arguments are only stored and no fetch
     * starts here.
     */
    public View build(String channelId, Map<Integer, Integer> item) {
        mChannelId = channelId;
        mCustomItems = item;
        return mView;
    }

    @Override
    public boolean isInactive() {
        // Always reports active, so any isInactive check made against this view passes.
        return false;
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error errorBundle) {
        // The retry action continues with requestChannelDetail at the presenter's current page
        // rather than resetting to page 1.
        mNoticeView.displayError(errorBundle, () -> requestChannelDetail());
    }

    @Override
    public void showContentView(boolean isVisibility) {
        mRecyclerView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            // The refresh animation is started only while the layout does not report itself
            // activated.
            if (!mTwinklingRefreshLayout.isActivated()) {
                mTwinklingRefreshLayout.startRefresh();
            }
        } else {
            mTwinklingRefreshLayout.finishRefreshing();
            LogUtils.LOGD("onPullDownReleasing", "end");
        }
    }


    /**
     * Null unless initAdapter chose Flurry ads.
     */
    private FlurryAdRecyclerAdapter mAdsAdapter;

    @Override
    public void showChannelVideos(List<HomeVideo> videos) {
        mVideosAdapter.addData(videos);
        // Only results delivered here are checked for ad page views; onLoadMoreVideos adds rows
        // without tracking.
        trackAdPvEvent(videos);
    }

    @Override
    public void showRecommendedUsers(List<Member> members) {
        if (members != null) {
            mVideosAdapter.updateRecommendedUsers(members);
        }
    }

    /**
     * Skips blocks that lack data, an inner video or any videos. It sends one ad page-view event
     * on the first inner item whose pid is 20 and then returns, so a batch holding several such
     * items still counts once.
     */
    private void trackAdPvEvent(List<HomeVideo> videos) {
        for (HomeVideo video : videos) {
            final HomeVideo.InnerOne data = video.getData();
            if (data == null) {
                continue;
            }
            final HomeVideo.InnerTwo innerVideo = data.getVideo();
            if (innerVideo == null) {
                continue;
            }
            final List<Video> innerVideos = innerVideo.getVideos();
            if (innerVideos == null || innerVideos.isEmpty()) {
                continue;
            }
            for (Video innerItem : innerVideos) {
                if (innerItem.getPid() == 20) {
                    //Ad
                    WMAnalytics.trackWithGA(mContext, R.string.ga_category_ad,
                            R.string.ga_event_page_view, null);
                    return;
                }
            }
        }
    }

    @Override
    public void onLoadMoreVideos(List<HomeVideo> videos) {
        mVideosAdapter.addData(videos);
    }

    @Override
    public void showUpdatedChannelVideos(HomeVideo movie) {
        // Maps the block's data index to its list position. With Flurry on, every slot the
        // positioner marks as an ad at or before the target pushes it down by one, and because the
        // loop bound rereads position, the scan extends with each shift. Example: index 3 with ads
        // reported at 2 and 4 becomes 4 at i=2, then 5 at i=4, and ends at 5.
        int position = mVideosAdapter.getData().indexOf(movie);
        if (mAdsAdapter != null) {
            for (int i = 0; i <= position; i++) {
                if (mAdsAdapter.shouldShowAd(i, mVideosAdapter.getItemCount())) {
                    position++;
                }
            }
        }
        LogUtils.LOGD("showUpdatedChannelVideos", position + "");
        if (mAdsAdapter != null) {
            mAdsAdapter.notifyItemChanged(position);
        } else {
            mVideosAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showVideoDetail(Video video) {
        VideoDetailsActivity.showDetailsUI(getContext(), video.getCode());
    }

    @Override
    public void showMoreChannels(HomeVideo video) {
        // Mode "17" opens the filter screen with the block's filter url and params; every other
        // mode uses the block's url.
        if ("17".equals(video.getMode())) {
            FilterActivity.show(mContext, video.getFilter().getUrl(),
                    video.getFilter().getParams(), mContext.getString(R.string.text_more));
        } else {
            String url = video.getUrl();
            // The tokenized URL is built before the check but is used only on the stream branch.
            String liveUrl = urlAppendToken(url, true);
            if (!TextUtils.isEmpty(url) && (url.contains(".m3u8") || url.startsWith("rtmp://"))) {
                LivePlayerActivity.show(getContext(), liveUrl, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                String webUrl = urlAppendToken(url, false);
                WebViewActivity.show(getContext(), webUrl, SEE_MORE);
            }
        }
    }

    @Override
    public void showNotice(int type) {

    }

    /**
     * Passed to WebViewActivity for pages opened from a block's more link.
     */
    public static final String SEE_MORE = "see_more";

    @Override
    public void onSharedUrlAvailable(String url) {
        if (url != null) {
            ShareUtils.thirdShare(mContext, url);
        }
    }

    /**
     * HttpUrl.parse returns null for anything that is not an absolute http or https URL, so a
     * relative path such as "videos/1" is resolved by prefixing ApiGenerator.BASE_URL_EPG. With
     * the flag set, the user token is added as the "usertoken" query parameter; otherwise the URL
     * is only re-serialized by HttpUrl.
     */
    private String urlAppendToken(String id, boolean urlAppendToken) {
        HttpUrl baseUrl = HttpUrl.parse(id);
        if (baseUrl == null) {
            baseUrl = HttpUrl.parse(ApiGenerator.BASE_URL_EPG + id);
        }
        if (urlAppendToken) {
            return baseUrl.newBuilder().addQueryParameter("usertoken",
                    UserRepository.getUserToken(mContext)).build().toString();
        } else {
            return baseUrl.newBuilder().build().toString();
        }
    }

    @Override
    public void onInactive() {

    }

    /**
     * Manual operations on the views.
     */
    @OnClick({R.id.search, R.id.tv_filter})
    public void onClick(View view) {
        // tv_filter opens the filter screen for this view's channel, and search opens the trends
        // screen.
        switch (view.getId()) {
            case R.id.tv_filter:
                FilterActivity.show(mContext, mChannel.getUrl(), mChannel.getParams(),
                        mChannel.getName());
                break;
            case R.id.search:
                TrendsActivity.show(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches at the presenter's current page without resetting it, so this serves both load-more
     * and error retry; requestFirstDetail is the path that sets page 1.
     */
    final void requestChannelDetail() {
        mPresenter.fetchChannelVideos(mChannelId, UserRepository.getUserToken(getContext()),
                mCustomItems);
    }

    private final OnImageClickListener<Video, HomeVideo> mOnItemClickListener
            = new OnImageClickListener<Video, HomeVideo>() {
        @Override
        public void onMoreClick(HomeVideo detail) {
            WMAnalytics.trackPageClickEvent("area_more");
            mPresenter.openMoreChannels(detail);
        }

        @Override
        public void onChangeClick(HomeVideo video) {
            WMAnalytics.trackPageClickEvent("area_change");
            // Sends the block's cid, its page and the number of videos it currently shows,
            // together with the block itself. The reply reaches showUpdatedChannelVideos, which
            // finds the block in the adapter data by indexOf.
            mPresenter.updateChannelVideos(
                    video.getCid(), video.getPage(), video.getData().getVideo().getVideos().size(),
                    UserRepository.getUserToken(getContext()), video);
        }

        @Override
        public void onPersonImageClick(Member member) {
            //show person detail
            ProfileActivity.show(mContext, member.getUserId());
        }

        @Override
        public void onMovieImageClick(Video video) {
            mPresenter.openVideoDetail(video);
        }

        // The clicked video is not read; this always opens the current user's
        // recommended-followings list.
        @Override
        public void onPersonTitleClick(Video video) {
            UniformMembersActivity.show(mContext,
                    UserRepository.getUserId(mContext), UniformMembersFragment.USER_TYPE_RECOMMEND_OBSERVABLE, false,
                    mContext.getString(R.string.text_title_recommend_followings));
        }
    };

    /**
     * Loads only when the list is still empty, through requestFirstDetail(false).
     */
    @Override
    public void onInteractive() {
        // request channel detail.
        requestFirstDetail(false);
    }

    /**
     * loadmoreComplete, loadmoreEnd and loadmoreFailed all just stop the load-more animation.
     */
    @Override
    public void loadmoreComplete() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadmoreEnd() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadmoreFailed() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showVideoAd(Video video) {
        // Records the ad click with the video title, then opens the video's code value in a custom
        // tab.
        WMAnalytics.trackWithGA(mContext, R.string.ga_category_ad,
                R.string.ga_event_ad_click, video.getTitle());
        WebViewActivity.showUsingCustomTab(mContext, video.getCode());
    }

    /**
     * From here down, the StreamNativeAdCallback methods have empty bodies.
     */
    @Override
    public void onStreamAdLoadFailed() {

    }

    @Override
    public void onAdLoaded(@NonNull com.ampiri.sdk.nativead.NativeAd nativeAd) {

    }

    @Override
    public void onAdFailed(@NonNull com.ampiri.sdk.nativead.NativeAd nativeAd,
            @NonNull ResponseStatus responseStatus) {

    }

    @Override
    public void onAdOpened(@NonNull com.ampiri.sdk.nativead.NativeAd nativeAd) {

    }

    @Override
    public void onAdClicked(@NonNull com.ampiri.sdk.nativead.NativeAd nativeAd) {

    }

    @Override
    public void onAdClosed(@NonNull com.ampiri.sdk.nativead.NativeAd nativeAd) {

    }

    @Override
    public void onAdCompleted(@NonNull com.ampiri.sdk.nativead.NativeAd nativeAd) {

    }

    /**
     * The adapter requests Baidu ads through this listener, and count becomes the new manager's ad
     * count.
     */
    ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener = new ClassifiedVideosAdapter2.OnLoadBaiduAdvListener() {

        @Override
        public void onLoadBaiduAdv(int count) {
            initBaiduAdv(count);

        }
    };
}
