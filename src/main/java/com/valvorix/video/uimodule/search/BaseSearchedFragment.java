/*
 * Base of one search result tab. newInstance picks the subclass from the tag and stores keyword
 * and tag in the arguments; onCreate reads them back and makes the adapter, which outlives the
 * view, and onCreateView wires the list, pull to refresh and load more around it.
 * onActivityCreated asks for the first page only while the adapter is empty, and doSearch clears
 * everything and starts over. An ad given to setNativeAd becomes a single header row, added at
 * once or when the view is made.
 */
package com.valvorix.video.uimodule.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duapps.ad.entity.strategy.NativeAd;
import com.jaldevex.me.commons.util.ImageLoader;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SearchedVideo;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosFragment;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosFragment;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersFragment;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;

/**
 * One tab of the search result: a list of videos and/or sharers for the keyword, with pull to
 * refresh and load more. Subclasses load a page in requestData() and say what a tap does.
 * Video tabs page by item offset (mFrom), the sharers tab by page number (mPage, from 1).
 */
public abstract class BaseSearchedFragment extends BaseFragment {

    /**
     * Argument keys; newInstance writes both and onCreate reads them, so they must stay in step.
     */
    private static final String ARG_KEYWORD = "keyword";
    private static final String ARG_TAG = "tag";

    protected String mKeyWord;
    protected String mTag;
    protected int mFrom;
    /**
     * Starts at 1, and doSearch resets it to 1 while mFrom goes back to 0.
     */
    protected int mPage = 1;

    /**
     * Made in onCreate rather than with the view, so loaded rows survive the view being rebuilt
     * and onActivityCreated then skips the reload.
     */
    protected SearchedAdapter mAdapter;
    protected NoticeWidget mErrorView;
    protected TwinklingRefreshLayout mTwinklingRefreshLayout;
    protected ProgressBar mProgressBar;

    /**
     * Non-null once onCreateView has run; setNativeAd checks it to decide whether the header can
     * be added now.
     */
    private View mView;
    private NativeAd mNativeAd;
    /**
     * The ad header currently in the list, removed before a new one is added so that at most one
     * shows.
     */
    private View mNativeAdView;

    /**
     * The tab for one of SearchResultFragment.TAGS: all, long, short or sharers.
     */
    public static BaseSearchedFragment newInstance(String keyword, String tag) {
        BaseSearchedFragment fragment;
        // Any tag other than all and sharers, such as long or short, gets the middle videos tab; a
        // null tag would throw here, as any switch on a null String does.
        switch (tag) {
            case SearchResultFragment.TAG_ALL:
                fragment = new SearchedAllVideosFragment();
                break;
            case SearchResultFragment.TAG_SHARER:
                fragment = new SearchedSharersFragment();
                break;
            default:
                fragment = new SearchedMiddleVideosFragment();
                break;
        }
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        args.putString(ARG_TAG, tag);
        // Arguments are restored when the system recreates the fragment, which constructor values
        // are not.
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract OnItemClickListener<VideoSharer> getOnItemClickListener();

    /**
     * Loads the next page for mKeyWord.
     */
    protected abstract void requestData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, mKeyWord and mTag stay null.
        if (args != null) {
            mKeyWord = args.getString(ARG_KEYWORD);
            mTag = args.getString(ARG_TAG);
        }
        mAdapter = new SearchedAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_searched, container, false);
        mTwinklingRefreshLayout = mView.findViewById(R.id.twinkrefreshlayout);
        mErrorView = mView.findViewById(R.id.notice_view);
        mProgressBar = mView.findViewById(R.id.progress_circular);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        // The subclass listener is fetched once per view and receives the tapped item with
        // ACTION_AREA_COMMON.
        OnItemClickListener<VideoSharer> listener = getOnItemClickListener();
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                listener.onItemClick(mAdapter.getItem(position), OnItemClickListener.ACTION_AREA_COMMON));
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The first page's own progress bar shows the reload.
                refreshLayout.finishRefreshing();
                // Reruns mKeyWord, which clears the list and resets paging.
                doSearch(mKeyWord);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // requestData loads from wherever mFrom or mPage stand, so paging moves on only as
                // the subclass advances them.
                requestData();
            }
        });
        // Covers an ad handed over before the view existed, and shows it again after the view is
        // rebuilt.
        if (mNativeAd != null) {
            showNativeAd();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page of a fresh tab.
        if (mAdapter.getData().isEmpty()) {
            requestData();
        }
    }

    /**
     * Starts the search over for a new keyword.
     */
    public void doSearch(String keyword) {
        mKeyWord = keyword;
        // Example: a tab at mFrom 40 and mPage 3 goes back to 0 and 1 before the first page is
        // requested.
        mFrom = 0;
        mPage = 1;
        // Clears the adapter's own list in place and notifies, so the old rows vanish before the
        // new results arrive.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        requestData();
    }

    public void showProgressIndicator(boolean active) {
        // Null before onCreateView, and the call is then ignored; INVISIBLE keeps the bar's space
        // in the layout.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The tab's ad shows above its list once the view exists.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        if (mView != null) {
            showNativeAd();
        }
    }

    private void showNativeAd() {
        // Drops the previous header so a second ad replaces the first instead of stacking on it.
        if (mNativeAdView != null) {
            mAdapter.removeHeaderView(mNativeAdView);
        }
        TextView adView = new TextView(mContext);
        // 12 dp in pixels, cut to an int; at density 2.0 that is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        adView.setPadding(padding, padding, padding, padding);
        // Shows the title alone when the call to action is empty, otherwise "title · action".
        adView.setText(TextUtils.isEmpty(mNativeAd.getAdCallToAction()) ? mNativeAd.getAdTitle()
                : mNativeAd.getAdTitle() + " · " + mNativeAd.getAdCallToAction());
        // Hands this view to the ad, which takes over its interaction.
        mNativeAd.registerViewForInteraction(adView);
        mNativeAdView = adView;
        mAdapter.addHeaderView(adView);
    }

    /**
     * Video rows (list_item_video_1) and sharer rows (list_item_sharer) of a result list.
     */
    protected static class SearchedAdapter extends BaseMultiItemQuickAdapter<VideoSharer, BaseViewHolder> {

        SearchedAdapter() {
            // Starts empty; addItemType maps each VideoSharer type to its layout, and each row's
            // layout is chosen from its getItemType.
            super(new ArrayList<>());
            addItemType(VideoSharer.VIEW_TYPE_VIDEO, R.layout.list_item_video_1);
            addItemType(VideoSharer.VIEW_TYPE_MEMBER, R.layout.list_item_sharer);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoSharer item) {
            // Any type other than video is bound as a sharer row.
            if (item.getItemType() == VideoSharer.VIEW_TYPE_VIDEO) {
                SearchedVideo video = item.getVideo();
                helper.setText(R.id.video_name, video.getTitle());
                // "0" means the length is unknown.
                boolean hasTime = !TextUtils.isEmpty(video.getDuration())
                        && !TextUtils.equals(video.getDuration(), "0");
                // The time view is hidden for an empty or "0" duration, but its text is set either
                // way.
                helper.setVisible(R.id.time, hasTime);
                helper.setText(R.id.time, video.getDuration());
                helper.setText(R.id.video_subtitle, video.getNickName());
                // The view count is hidden in every search row.
                helper.setVisible(R.id.views, false);
                helper.setVisible(R.id.support_function_tag, video.hasSubtitles());
                ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.poster),
                        video.getPosterUrl());
            } else {
                Member member = item.getMember();
                helper.setText(R.id.sharer_name, member.getNickname());
                helper.setText(R.id.sharer_signture, member.getSaying());
                // Integer.toString keeps setText from reading the count as a string resource id.
                helper.setText(R.id.videos_shared_count, Integer.toString(member.getShare()));
                helper.setText(R.id.subscribers_count, Integer.toString(member.getFans()));
                ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.avatar),
                        member.getAvatar());
            }
        }
    }
}
