/*
 * Shows a paged, pull-to-refresh grid of posts that can switch between one and two columns,
 * optionally wrapped in an ad-inserting adapter. The presenter is built with this fragment as its
 * view and calls back into the view methods with pages of posts and load states. mCurrentPage is
 * shared by the refresh, load-more and load-more-error paths, so they must keep it in step with
 * the last page requested. spanSize is shared by the column toggle and the span lookup, and every
 * row takes that span. The inflated view is cached, so the presenter is built and page 1 is
 * requested only on the first onCreateView.
 */
package com.valvorix.video.uimodule.highlight;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerHighLightComponent;
import com.valvorix.video.di.module.HighLightPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.home.ClassifiedVideosAdapter2;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentListActivity;
import com.valvorix.video.uimodule.hybrid.taglist.TagListActivity;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.subscribe.MoreActionFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yahoo.mobile.library.streamads.FlurryAdRecyclerAdapter;
import com.yahoo.mobile.library.streamads.NativeAdViewBinder;
import com.yahoo.mobile.library.streamads.StubFlurryAdNativeListener;
import com.yahoo.mobile.library.streamads.positioning.LinearIntervalAdPositioner;

import java.util.ArrayList;
import java.util.List;

public class HighLightFragment extends BaseFragment implements HighLightContract.View,
        MoreActionFragment.OnActionListener {
    private static final String EXTRA_BUBBLE_URL = "extra_bubble_url";
    private static final String TAG_DISCOVERFRAGMENT = "tag_discoverfragment";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ic_grid)
    View mIcGrid;
    @BindView(R.id.ic_single)
    View mIcSingle;
    @BindView(R.id.twinkrefreshlayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;

    private HighLightPresenter mPresenter;
    private DiscoverVideoAdapter mAdapter;
    private View mEmptyView, mErrorPic, mEmptyPic;
    private NoticeWidget mNoticeWidget;
    private View mView;
    private DuNativeAdsManager mAdsManager;
    private FlurryAdRecyclerAdapter mAdsAdapter;
    private GridLayoutManager mGlm;
    private int spanSize = 2;
    private int mCurrentPage = 1;
    private String mUrl = null;
    private NativeAdViewBinder mViewBinder;

    /**
     * The URL is placed in the fragment arguments, which the framework keeps across fragment
     * recreation; onCreate reads it back into mUrl.
     */
    public static BaseFragment getInstance(String bubbleUrl) {
        HighLightFragment discoverFragment = new HighLightFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BUBBLE_URL, bubbleUrl);
        discoverFragment.setArguments(bundle);
        return discoverFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(EXTRA_BUBBLE_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // A cached view returned a second time must first leave its old parent, because a View
        // with a parent cannot be added to another container.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            // Only the first call builds the presenter, binds views and loads page 1; later calls
            // return the cached view with its data and scroll state.
            if (mView == null) {
                mPresenter = DaggerHighLightComponent.builder()
                        .applicationComponent(getAppComponent())
                        .highLightPresenterModule(
                                new HighLightPresenterModule(this))
                        .build()
                        .getHighLightPresenter();
                mView = inflater.inflate(R.layout.fragment_highlight2, container, false);
                ButterKnife.bind(this, mView);
                mIcSingle.setSelected(true);
                initRecyclerView();
                mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                    @Override
                    public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                        super.onLoadMore(refreshLayout);
                        // Load-more pre-increments the page, so from page 1 it requests page 2;
                        // showLoadingMoreError later undoes the increment.
                        mRecyclerView.post(() -> {
                            loadData(++mCurrentPage);
                        });
                    }

                    @Override
                    public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                        super.onRefresh(refreshLayout);
                        // A refresh resets paging so the next load-more asks for page 2 again.
                        mCurrentPage = 1;
                        loadData(1);
                    }
                });
                loadData(1);
            }
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * The adapter calls this with a count, which becomes the cache size of a new native ads
     * manager.
     */
    ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener = size -> {
        initBaiduAdv(size);
    };

    /**
     * Each call creates a new manager and replaces mAdsManager. The ad ID string is parsed with
     * Integer.parseInt, which throws NumberFormatException if it is not a decimal integer. Loaded
     * ads are handed to the adapter, and errors are only logged.
     */
    private void initBaiduAdv(int catchSize) {
        mAdsManager = new DuNativeAdsManager(mContext,
                Integer.parseInt(AdConfig.getBaiduHighLightNativeId(mContext)), catchSize);
        AdListArrivalListener mListArrivalListener = new AdListArrivalListener() {
            @Override
            public void onAdLoaded(List<NativeAd> list) {
                mAdapter.addNativeads(list);
                for (int i = 0; i < list.size(); i++) {
                    LogUtils.LOGD("onAdLoaded", list.get(i).getAdTitle());
                }
            }

            @Override
            public void onAdError(AdError error) {
                Log.d("mListArrivalListener", "onError : " + error.getErrorCode());
            }
        };
        mAdsManager.setListener(mListArrivalListener);
        mAdsManager.load();
    }

    private void loadData(int startPage) {
        // Every request passes the bubble URL, null when no arguments were given, and the flag
        // true.
        mPresenter.requestDiscoverVideos(startPage, mUrl, true);
    }

    private void initRecyclerView() {
        // The adapter starts with no data; rows arrive later through showVideos.
        mAdapter = new DiscoverVideoAdapter(null, mContext, mOnItemClickListener,
                mOnLoadBaiduAdvListener);
        // The grid has 2 columns, so a span of 2 gives one item per row and a span of 1 gives two
        // items per row.
        mGlm = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(mGlm);

        // With the Flurry ad type, the post adapter is wrapped by an adapter that inserts ad rows,
        // and the wrapper is set on the RecyclerView. Otherwise the plain adapter is used, and its
        // callback triggers the native ad load.
        if (AdConfig.getAdType(AdConfig.AdLocal.HIGHLIGHT, mContext) == AdConfig.AdType.FLURRY) {
            //Flurry
            mViewBinder = new NativeAdViewBinder.ViewBinderBuilder()
                    .setAdLayoutId(R.layout.list_item_highlight_flurry_simple)
                    .setSourceTextId(R.id.tv_adtitle)
                    .setAdImageId(R.id.poster)
                    .build();

            FlurryAdTargeting flurryAdTargeting = new FlurryAdTargeting();
            FlurryAdNativeListener adStateListener = new StubFlurryAdNativeListener() {
                public void onError(FlurryAdNative adNative, FlurryAdErrorType adError,
                        int errorCode) {
                    Log.e("FlurryAdNativeListener", "Ad could not load. Error code: " + errorCode);
                }

                public void onFetched(FlurryAdNative adNative) {
                    super.onFetched(adNative);
                    Log.e("FlurryAdNativeListener", "onFetched");

                }
            };
            mAdsAdapter = FlurryAdRecyclerAdapter.from(mContext, mAdapter, mViewBinder,
                    AdConfig.getFlurryHighLightNativeId(mContext), "ADTYPE_BIG")
                    .setAdPositioner(new LinearIntervalAdPositioner(3, 7))
                    .setTargeting(flurryAdTargeting)
                    .setFlurryAdNativeListener(adStateListener)
                    .setAutoDestroy(false)
                    .build();
            mRecyclerView.setAdapter(mAdsAdapter);
            mAdsAdapter.refreshAds();
        } else {
            // Baidu
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * Writes the current span into each given post and installs a lookup that returns that span
     * for every position, including ad rows. Example: spanSize 1 in the 2-column grid shows two
     * items per row.
     */
    private void setSpanSize(List<StaticPost> videos) {
        for (StaticPost videoItem : videos) {
            videoItem.setSpanSize(spanSize);
        }
        mGlm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSize;
            }
        });
    }

    @Override
    public boolean isInactive() {
        // The view counts as inactive whenever the fragment is not added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        // A ViewStub can be inflated only once, so the widget is created on the first call and
        // reused by later ones. Its retry reloads page 1.
        if (mNoticeWidget == null) {
            final ViewStub viewStub = (ViewStub) mView.findViewById(R.id.delayedloading_notice_widget);
            mNoticeWidget = (NoticeWidget) viewStub.inflate();
        }
        mNoticeWidget.displayError(error, () -> {
            loadData(1);
        });
    }

    @Override
    public void showVideos(List<StaticPost> videos, boolean clearAll) {
        // When clearAll is set, the existing list is emptied in place and redrawn before the new
        // posts are appended, so a refresh replaces the list instead of extending it.
        if (clearAll) {
            List<StaticPost> datas = mAdapter.getData();
            if (datas != null && !datas.isEmpty()) {
                datas.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        // New posts get the current span so they match the layout mode the user picked.
        setSpanSize(videos);
        mAdapter.addData(videos);
    }

    @Override
    public void showVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(mContext, video.getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        // Only the hide case acts: it ends the load-more animation.
        if (!visible) {
            mTwinklingRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            // The refresh animation is started only when the layout is not in the activated state;
            // turning the indicator off ends the refresh.
            if (!mTwinklingRefreshLayout.isActivated()) {
                mTwinklingRefreshLayout.startRefresh();
            }
        } else {
            mTwinklingRefreshLayout.finishRefreshing();
            LogUtils.LOGD("onPullDownReleasing", "end");
        }
    }

    @Override
    public void showLoadingMoreError(Error error) {
        // Rolls back the increment made in onLoadMore, so the next load-more asks for the same
        // page again. Example: a failed request for page 3 leaves mCurrentPage at 2, and the retry
        // requests page 3.
        mCurrentPage--;
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLoadMoreEnd() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @OnClick({R.id.ic_grid, R.id.ic_single})
    public void onClick(View view) {
        // Toggles clicked before the adapter exists are ignored.
        if (mAdapter != null) {
            switch (view.getId()) {
                case R.id.ic_grid:
                    // Clicking the mode that is already active returns early, which skips a full
                    // redraw.
                    if (spanSize != 1) {
                        spanSize = 1;
                        setSpanSize(mAdapter.getData());
                        mIcGrid.setSelected(true);
                        mIcSingle.setSelected(false);
                        LogUtils.LOGD("spanSize", "SPANSIZE_1");
                        if (mAdsAdapter != null) {
                            // Two-column mode switches the ad wrapper to the small ad type;
                            // single-column mode sets the big type.
                            mAdsAdapter.mBaseAdAdapter.mAdType = "ADTYPE_SMALL";
                        }
                    } else {
                        return;
                    }
                    break;
                case R.id.ic_single:
                    if (spanSize != 2) {
                        spanSize = 2;
                        setSpanSize(mAdapter.getData());
                        mIcSingle.setSelected(true);
                        mIcGrid.setSelected(false);
                        LogUtils.LOGD("spanSize", "SPANSIZE_2");
                        if (mAdsAdapter != null) {
                            mAdsAdapter.mBaseAdAdapter.mAdType = "ADTYPE_BIG";
                        }
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
            // The outermost adapter is notified, so ad rows are rebound with the new span and ad
            // type together with the posts.
            if (mAdsAdapter != null) {
                mAdsAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches item actions by code: 5 opens comments, 1 plays, 2 opens the author profile, 3
     * shows the more-actions sheet and 6 shares the link. Other codes do nothing.
     */
    OnItemClickListener<StaticPost> mOnItemClickListener = new OnItemClickListener<StaticPost>() {

        @Override
        public void onItemClick(StaticPost data, @ActionType int action) {
            List<StaticPost> dataSet = mAdapter.getData();
            int position = 0;
            if (dataSet != null) {
                // The clicked item's index in the adapter data is the start of the play list built
                // for action 1.
                position = dataSet.indexOf(data);
            }
            switch (action) {
                case 5:
                    CommentListActivity.toCommentList(mContext, data, false, null, -1);
                    break;
                case 1:
                    // Play from the clicked item onwards, skipping native ad entries
                    if (!data.hasNativeAd()) {
                        List<StaticPost> mList = mAdapter.getData();
                        ArrayList<StaticPost> playData = new ArrayList<>();
                        for (int i = position; i < mList.size(); i++) {
                            if (!mList.get(i).hasNativeAd()) {
                                playData.add(mList.get(i));
                            }
                        }
                        // The play list is passed with the page counter as it stands now.
                        TagListActivity.show(mContext, playData,
                                1, null, null, mCurrentPage, null);
                    }
                break;
                case 2:
                    ProfileActivity.show(mContext, data.getAuthorId());
                    break;
                case 3:
                    MoreActionFragment.show(getChildFragmentManager(),
                            data.getId(), data.getShareLink());
                    break;
                case 6:
                    ShareUtils.thirdShare(mContext, data.getShareLink());
                    break;
            }
        }
    };

    @Override
    public void onFavorite(String videoId) {
        // The token comes from the globally cached user, so this expects that user to be available
        // when the favorite action fires.
        mPresenter.favoriteVideo(
                videoId, UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }

    @Override
    public Context getContext() {
        // Returns the context field kept by BaseFragment.
        return mContext;
    }

    private View getEmptyView() {
        // Inflates the empty layout and keeps its empty and error pictures; tapping either one
        // reloads page 1.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_empty, null,
                false);
        mEmptyPic = mEmptyView.findViewById(R.id.iv_empty);
        mErrorPic = mEmptyView.findViewById(R.id.iv_error);
        mErrorPic.setOnClickListener(v -> {
            loadData(1);
        });
        mEmptyPic.setOnClickListener(v -> {
            loadData(1);
        });
        return mEmptyView;
    }

    @Override
    public void showErrorPage() {
        // Acts only when both pictures exist, that is after getEmptyView has inflated the empty
        // layout; it shows the error picture and hides the empty one.
        if (mErrorPic != null && mEmptyPic != null) {
            mErrorPic.setVisibility(View.VISIBLE);
            mEmptyPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyPage() {
        // The same guard as showErrorPage applies, with the empty picture shown and the error
        // picture hidden.
        if (mErrorPic != null && mEmptyPic != null) {
            mEmptyPic.setVisibility(View.VISIBLE);
            mErrorPic.setVisibility(View.GONE);
        }
    }
}
