/*
 * Hosts search results as four tabbed pages (all, long, short, sharer) built once for the current
 * keyword, plus a child search view whose submissions rerun the search on each registered page.
 * When the ad config selects the Baidu type, a native ad manager loads ads and hands them to the
 * page fragments by index. The pages report counts back, and these are appended to the tab titles.
 * The inflated view is kept in mView, so the pager, adapter and ad setup happen only once per
 * fragment instance.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;
import com.duapps.ad.list.DuNativeAdsManager;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosFragment;
import com.valvorix.video.util.AdConfig;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchResultFragment extends BaseFragment implements SearchViewFragment
        .OnQuerySubmitListener {

    public static final String TAG = "searched_videos_fragment";

    public static final String TAG_ALL = "all";
    public static final String TAG_LONG = "long";
    public static final String TAG_SHORT = "short";
    public static final String TAG_SHARER = "q";
    /**
     * The order of TAGS fixes the page positions: 0 all, 1 long, 2 short, 3 sharer. Tab-title
     * updates and updateTheFragmentSharers depend on these indices.
     */
    public static final String[] TAGS = {TAG_ALL, TAG_LONG, TAG_SHORT, TAG_SHARER};

    /**
     * Equals the page count of 4 and is passed to the ad manager as its ad count, so at most one
     * ad goes to each page.
     */
    private static final int CACHESZIE = TAGS.length;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private VPagerAdapter mVPagerAdapter;
    private List<BaseSearchedFragment> mFragments;
    private Context mContext;
    private SearchViewFragment mSearchViewFragment;
    private View mView;
    private DuNativeAdsManager mAdsManager;

    private String mKeyword;
    private String mPageCode;

    private List<NativeAd> mNativeAds = new ArrayList<>();

    AdListArrivalListener mListArrivalListener = new AdListArrivalListener() {

        @Override
        public void onAdLoaded(List nativeAds) {
            if (!mNativeAds.isEmpty()) {
                mNativeAds.clear();
            }
            // The delivered list becomes the current one and is handed out at once. If the pages
            // don't exist yet, setNavAds returns and the ads are only kept.
            mNativeAds = nativeAds;
            setNavAds(mNativeAds);
        }

        @Override
        public void onAdError(AdError adError) {
            // Ad errors are only logged; pages simply get no ad.
            Log.d("mListArrivalListener", "onError : " + adError.getErrorCode());
        }
    };

    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle b = getArguments();
        if (b != null) {
            mKeyword = b.getString("query");
        }
        // Page code built from the event format resource with "search" and "result"; it is used
        // for load-start tracking by BaseFragment.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "search", "result");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing mView keeps the existing pager and pages when the view is requested again,
        // instead of rebuilding them and reloading ads.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_search_result, container, false);
            ButterKnife.bind(this, mView);
            setupToolbar(mView, true);
            setToolbarTitle(TextUtils.isEmpty(mKeyword) ? mContext.getString(R.string.text_tab_search) : mKeyword, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            initAdapter();
            // initAdapter runs first so mFragments exists before any ad can be delivered.
            initBaiduAdv();
            // The search view is a child fragment declared in the layout; onBackPressed delegates
            // to it.
            mSearchViewFragment = (SearchViewFragment) getChildFragmentManager()
                    .findFragmentById(R.id.search_view_fragment);
        }
        return mView;
    }

    private void initBaiduAdv() {
        if (AdConfig.getAdType(AdConfig.AdLocal.SEARCH, mContext) == AdConfig.AdType.BAIDU) {
            if (mAdsManager == null) {
                // The manager is created once, with the configured Baidu placement id parsed as an
                // integer and one ad per page.
                mAdsManager = new DuNativeAdsManager(mContext, Integer.parseInt(AdConfig.getBaiduSearchNativeId(mContext)), CACHESZIE);
                mAdsManager.setListener(mListArrivalListener);
            }
            // load() is called on every run, even when the manager already existed.
            mAdsManager.load();
        }
    }

    private void setNavAds(List<NativeAd> nativeAds) {
        if (nativeAds == null || nativeAds.isEmpty() || mFragments == null || mFragments.size() == 0) {
            return;
        }

        // Pairs ads with pages by index up to the shorter list. For example, with 2 ads the all
        // and long pages get one each and the rest get none.
        for (int i = 0; i < mFragments.size() && i < nativeAds.size(); i++) {
            BaseSearchedFragment f = mFragments.get(i);
            if (f != null) {
                f.setNativeAd(nativeAds.get(i));
            }
        }
    }

    private void initAdapter() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < TAGS.length; i++) {
            // Each page receives the same keyword and its own tag, in TAGS order.
            mFragments.add(BaseSearchedFragment.newInstance(mKeyword, TAGS[i]));
        }

        mVPagerAdapter = new VPagerAdapter(getChildFragmentManager(), TAGS, mContext, mFragments);
        // With four pages, a limit of 3 keeps every page alive from any position, so all page
        // fragments stay available to the adapter.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mVPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public void showSearchedVideosSummary(String totalCounts, String shortCounts, String longCounts) {
        Timber.d("total counts %s, short counts %s, longCounts %s", totalCounts, shortCounts, longCounts);
        int count = mTabLayout.getTabCount();

        // Stops before the last tab, so the sharer tab keeps its title here and is set by
        // showSharerCounts. Tab 1 gets the long count and tab 2 the short count, matching TAGS; a
        // total of "12" makes tab 0 read title + "(12)".
        for (int i = 0; i < count-1; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            String s = i == 0 ? totalCounts : i == 1 ? longCounts : shortCounts ;
            tab.setText(mVPagerAdapter.getPageTitle(i) + "(" + s + ")");
        }
    }

    public void showSharerCounts(String counts) {
        // Index 3 is the sharer page in TAGS order.
        TabLayout.Tab tab = mTabLayout.getTabAt(3);
        tab.setText(mVPagerAdapter.getPageTitle(3) + "(" + counts + ")");
    }

    public void updateTheFragmentSharers(List<VideoSharer> list) {
        // Relies on the page at position 0, created for TAG_ALL, being a SearchedAllVideosFragment
        // for the cast below.
        BaseSearchedFragment f = mVPagerAdapter.getRegisteredFragment(0);
        ((SearchedAllVideosFragment) f).showVideosAndSharers(list);
    }

    private void propagateSearchAction() {
        for (int i = 0; i < TAGS.length; i++) {
            // Pages for which the adapter returns null are skipped and keep their old results.
            BaseSearchedFragment f = mVPagerAdapter.getRegisteredFragment(i);
            if (f != null) {
                f.doSearch(mKeyword);
            }
        }
    }

    public boolean onBackPressed() {
        // Returns false when no search view was found, so the caller handles the back press.
        return mSearchViewFragment == null ? false : mSearchViewFragment.onBackPressed();
    }

    @Override
    public void onSubmitQuery(String query) {
        // Empty queries and repeats of the current keyword are ignored; submitting "cats" while
        // "cats" is shown does nothing.
        if (!TextUtils.isEmpty(query) && !TextUtils.equals(mKeyword, query)) {
            mKeyword = query;
            setToolbarTitle(mKeyword, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // The pager jumps back to the all tab before every page is told to search.
            mViewPager.setCurrentItem(0);
            propagateSearchAction();
        }
    }

    static class VPagerAdapter extends BaseFragmentStatePagerAdapter<BaseSearchedFragment> {

        private final String[] mTitles;
        private final List<BaseSearchedFragment> mFragments;

        /**
         * Titles come from R.array.search_title, indexed by page position, so that array needs at
         * least TAGS.length entries; the tags argument is not read.
         */
        VPagerAdapter(FragmentManager fm, String[] tags, Context context, List<BaseSearchedFragment> fragments) {
            super(fm);
            mTitles = context.getResources().getStringArray(R.array.search_title);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            // The page count is fixed to TAGS.length rather than the list size; both are 4 after
            // initAdapter.
            return TAGS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances, so the pager shows the same objects that setNavAds
            // fills with ads.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
