/*
 * Hosts the home screen's channel tabs: a ViewPager fed by a state pager adapter, with a TabLayout
 * whose custom tab views show each channel name. Channels come either from the "extra_channels"
 * argument or from ChannelsPresenter, which calls back into showChannels, setProgressIndicator or
 * showError through ChannelsContract.View. showChannels first rebuilds the shared mFragments map
 * of position-to-page fragments through setFragments, then removes any child fragments still held
 * by the child FragmentManager, then hands the map and channel list to the adapter before
 * rebuilding the tabs. Picking a region, either through the flag icon's AllRegionsFragment overlay
 * or through onActivityResult, reloads the channels with refresh set for that region.
 */
package com.valvorix.video.uimodule.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView.RecycledViewPool;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerChannelsViewComponent;
import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.filter.FilterFragment;
import com.valvorix.video.uimodule.highlight.HighLightFragment;
import com.valvorix.video.uimodule.regions.AllRegionsFragment;
import com.valvorix.video.uimodule.subjects.TabSubjectFragment;
import com.valvorix.video.uimodule.subscribe.DiscoverFragment;
import com.valvorix.video.uimodule.subscribe.TabSubscribeFragment;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MainFragment extends BaseFragment implements ChannelsContract.View,
        AllRegionsFragment.OnLocationSelectedListener {
    /**
     * Request code checked in onActivityResult; a result with this code and RESULT_OK must carry a
     * Region under "location_result".
     */
    public static final int REQUEST_CONTENT_LOCATION = 13;
    /**
     * Page fragments keyed by tab position, filled by setFragments and shared by reference with
     * FragmentAdapter; positions whose channel mode matches none of the handled modes get no
     * entry, so the adapter falls back to a ClassifiedVideosFragment for them.
     */
    private final LinkedHashMap<Integer, BaseFragment> mFragments = new LinkedHashMap<>();
    @BindView(R.id.container_viewpager)
    ViewGroup mViewPagerContainer;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeView;
    @BindView(R.id.tv_location_notice)
    View mTvLocationNotice;
    @BindView(R.id.national_flag_top)
    ImageView mNationalFlagImgTop;
    @BindView(R.id.iv_back)
    View mIvBack;
    private FragmentAdapter mAdapter;
    private AllRegionsFragment mRegionsFragment;
    /**
     * Channels passed in the arguments; when non-null, onCreateView shows them directly instead of
     * asking the presenter, and showChannels then selects the tab at mSelectedPosition.
     */
    private List<Channel> mChannels;
    private ChannelsPresenter mPresenter;
    private RecycledViewPool mLandItemViewRecyclerViewPool;
    private RecycledViewPool mPortraitItemViewRecyclerViewPool;
    /**
     * Tab index to select after channels are shown, read from "extra_position"; Bundle.getInt
     * gives 0 when the key is missing.
     */
    private int mSelectedPosition;
    /**
     * True only when the arguments carried a non-empty channel list; it switches the top-left
     * control from the flag to the back arrow and is passed to the presenter on every load.
     */
    private boolean mIsFromChannel = false;
    private String mPageCode;
    /**
     * Cached inflated view; later onCreateView calls return it as-is, so the presenter, adapter
     * and tabs are built only once per fragment instance.
     */
    private View mRootView;

    public static BaseFragment getInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Event code built from the app-event template with "home" and "category"; the same code
        // is used for the start, loaded and failure tracking calls.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "home", "category");
        super.trackLoadingStartEvent(mPageCode);
        Bundle extras = getArguments();
        if (extras != null) {
            mChannels = (List<Channel>) extras.getSerializable("extra_channels");
            mIsFromChannel = mChannels != null && !mChannels.isEmpty();
            mSelectedPosition = extras.getInt("extra_position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call builds everything; when the view is requested again, the same root
        // and bound views are reused.
        if (mRootView == null) {
            setHasOptionsMenu(true);

            // The presenter is built with this fragment as its view, and it must exist before
            // requestUserChannels runs below.
            mPresenter = DaggerChannelsViewComponent.builder()
                    .applicationComponent(getAppComponent())
                    .channelsPresenterModule(new ChannelsPresenterModule(
                            this))
                    .build()
                    .getChannelsPresenter();

            mRootView = inflater.inflate(R.layout.fragment_main, container, false);
            ButterKnife.bind(this, mRootView);

            mAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
            mViewPager.setAdapter(mAdapter);
            // Keeps two pages on each side of the current one alive, so up to five channel pages
            // can be held at once.
            mViewPager.setOffscreenPageLimit(2);
            // Added before setupWithViewPager, which registers its own tab listener, so both react
            // to each selection.
            mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
            mTabLayout.setupWithViewPager(mViewPager);

            // Argument channels skip the load; otherwise the presenter loads channels for the
            // current locale region without forcing a refresh.
            if (mChannels != null) {
                showChannels(mChannels);
            } else {
                requestUserChannels(false, getRegionId());
            }

            // Two view pools, one per item orientation, exposed by the getters below so child
            // pages can share recycled item views.
            mLandItemViewRecyclerViewPool = new RecycledViewPool();
            mPortraitItemViewRecyclerViewPool = new RecycledViewPool();
            setupLeftTopBasedOnVariant();
        }

        return mRootView;
    }

    /**
     * Outside the isKubo123 variant and when not launched with channels, the flag is shown with
     * the current region's drawable; otherwise the back arrow shows only when launched with
     * channels and the flag only when not, with no drawable set here.
     */
    private void setupLeftTopBasedOnVariant() {
        if (!PackageUtils.isKubo123() && !mIsFromChannel) {
            mIvBack.setVisibility(View.GONE);
            mNationalFlagImgTop.setVisibility(View.VISIBLE);
            setNationalFlagImgTopDrawable(LocaleHelper.getCurrentRegionId(mContext));
        } else {
            mIvBack.setVisibility(mIsFromChannel ? View.VISIBLE : View.GONE);
            mNationalFlagImgTop.setVisibility(mIsFromChannel ? View.GONE : View.VISIBLE);
        }
    }

    private void setNationalFlagImgTopDrawable(String regionId) {
        // Sets a drawable only while the flag is visible, so a hidden flag keeps whatever image it
        // already had.
        if (mNationalFlagImgTop.getVisibility() == View.VISIBLE) {
            int resId = getImageResourceBasedOnRegionId(regionId);
            // Zero means the region has no mapped drawable, and the current image is left
            // unchanged.
            if (resId > 0) {
                mNationalFlagImgTop.setImageResource(resId);
            }
        }
    }

    @DrawableRes
    private int getImageResourceBasedOnRegionId(String regionId) {
        // Rebuilt on each call; a region id that is not one of these keys, or a null id, yields 0.
        Map<String, Integer> languagesRegionsMap = new HashMap<String, Integer>();
        languagesRegionsMap.put("10000004", R.drawable.ic_lang_cn);
        languagesRegionsMap.put("10000005", R.drawable.ic_lang_en);
        languagesRegionsMap.put("10000007", R.drawable.ic_lang_bm);
        languagesRegionsMap.put("10000015", R.drawable.ic_lang_id);
        languagesRegionsMap.put("10000016", R.drawable.ic_lang_ph);
        languagesRegionsMap.put("10000018", R.drawable.ic_lang_vi);
        languagesRegionsMap.put("10000021", R.drawable.ic_lang_th);
        languagesRegionsMap.put("10000024", R.drawable.ic_lang_hi);
        Integer resId = languagesRegionsMap.get(regionId);
        return resId != null ? resId : 0;
    }

    /**
     * The presenter receives the region, the refresh flag, whether channels came from the
     * arguments, and the menu id that AppConfigs returns for the "home" tab.
     */
    private void requestUserChannels(boolean refresh, String regionId) {
        Timber.d("request user channels %s , regionId %s, mIsFromChannel %s, tabName %s",
                refresh, regionId, mIsFromChannel, AppConfigs.getMenuIdByTabName(mContext, "home"));
        mPresenter.loadUserChannels(regionId, refresh, mIsFromChannel,
                AppConfigs.getMenuIdByTabName(mContext, "home"));
    }

    private String getRegionId() {
        return LocaleHelper.getCurrentRegionId(mContext);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // While loading, the tab strip is hidden and the small progress bar is shown; when loading
        // ends the two swap back.
        mTabLayout.setVisibility(active ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChannels(List<Channel> channels) {
        super.trackLoadedEvent(mPageCode);
        // Must run before the adapter gets the map, since getItem reads pages from mFragments by
        // position.
        setFragments(channels);
        Timber.d("mchannels %s", mChannels);
        final FragmentManager fm = getChildFragmentManager();
        Timber.d("fragment manager %s, fragments %s", fm, fm.getFragments());
        List<Fragment> fragments = fm.getFragments();
        // Removes child fragments left from an earlier channel list so the state adapter creates
        // fresh pages; executePendingTransactions applies the removals before the adapter is
        // updated.
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment f : fragments) {
                // commitAllowingStateLoss lets this run even if the callback arrives after the
                // fragment's state was saved.
                fm.beginTransaction().remove(f).commitAllowingStateLoss();
            }
            fm.executePendingTransactions();
        }
        mAdapter.setFragments(mFragments);
        mAdapter.updateChannels(channels);
        // Replaces the tabs that setupWithViewPager built with custom text views, one per channel
        // in list order.
        useCustomTabs(channels);
        mViewPager.setCurrentItem(0);

        // mChannels is only set from the arguments, so this selection runs only when channels were
        // passed in. For example, extra_position 2 selects the third tab after the pager has been
        // reset to page 0.
        if (mChannels != null) {
            mTabLayout.getTabAt(mSelectedPosition).select();
        }
    }

    private void useCustomTabs(List<Channel> channels) {
        // The adapter-driven tabs are removed first, so each channel ends up with exactly one tab.
        mTabLayout.removeAllTabs();
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        for (Channel channel : channels) {
            View view = inflater.inflate(R.layout.widget_scroll_tab, null);
            // The root of the inflated layout is cast to TextView, so widget_scroll_tab must have
            // a TextView as its root.
            final TextView text = (TextView) view;
            text.setText(channel.getName());
            TabLayout.Tab tabAt = mTabLayout.newTab();
            tabAt.setCustomView(view);
            mTabLayout.addTab(tabAt);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CONTENT_LOCATION:
                    Region r = data.getParcelableExtra("location_result");
                    // A region returned here reloads channels with refresh set; unlike
                    // onLocationSelected, this path leaves the flag drawable unchanged.
                    requestUserChannels(true, r.getRegionId());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this to skip view updates once the fragment is no longer added to
        // its activity.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        super.trackLoadedFailureEvent(mPageCode);
        // Retrying from the error notice reloads with refresh for the region id LocaleHelper
        // reports.
        mNoticeView.displayError(error, new NoticeWidget.OnErrorClickedListener() {
            @Override
            public void handleErrorClick() {
                requestUserChannels(true, getRegionId());
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.national_flag_top})
    public void onButtonsClicked(View view) {
        switch (view.getId()) {
            case R.id.national_flag_top:
                // The flag opens the region picker only outside the isKubo123 variant.
                if (!PackageUtils.isKubo123()) {
                    showAllLocationsUi();
                }
                break;
            case R.id.iv_back:
                ((BaseActivity) mContext).onBackPressed();
            default:
                break;
        }
    }

    /**
     * With no regions this does nothing; if the overlay is already added it is dismissed instead
     * of reopened; otherwise a new AllRegionsFragment is created in a runnable posted to the pager
     * container.
     */
    public void showAllLocationsUi() {

        final List<Region> regions = getRegions();
        if (regions == null || regions.isEmpty() || hideRegionsFragment()) {
            return;
        }

        mViewPagerContainer.post(new Runnable() {
            @Override
            public void run() {
                mRegionsFragment = AllRegionsFragment.newInstance(regions);
                mRegionsFragment.setOnLocationSelectedListener(MainFragment.this);

                // Add the fragment to the activity, pushing this transaction
                // on to the back stack.
                FragmentManager fm = getFragmentManager();
                // Replaces into regions_fragment_container of the parent fragment manager and goes
                // on the back stack, so Back removes the overlay.
                fm.beginTransaction()
                        .replace(R.id.regions_fragment_container, mRegionsFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Returns true only when an overlay existed and was dismissed; tab selection also calls this
     * to close the picker.
     */
    private boolean hideRegionsFragment() {
        boolean hidden = false;
        if (mRegionsFragment != null &&
                (mRegionsFragment.isVisible() || mRegionsFragment.isAdded())) {
            mRegionsFragment.dismissWithAnimation();
            hidden = true;
        }
        return hidden;
    }

    /**
     * Regions come from the presenter; a null or empty list disables the picker.
     */
    public List<Region> getRegions() {
        return mPresenter.getAllContentRegions();
    }

    public RecycledViewPool getLandItemViewRecyclerViewPool() {
        return mLandItemViewRecyclerViewPool;
    }

    /**
     * Clears and then refills mFragments with one page per channel whose mode is handled, keyed by
     * list index. For example, modes [movie, other, column] give keys 0 and 2, and position 1
     * later gets a ClassifiedVideosFragment from getItem.
     */
    public void setFragments(List<Channel> channels) {
        mFragments.clear();
        for (int i = 0; i < channels.size(); i++) {
            Channel c = channels.get(i);
            BaseFragment fragment;
            if (Channel.MODE_MOVIE == c.getMode()) {
                fragment = DiscoverFragment.getInstance(true, false, null);
                mFragments.put(i, fragment);
            } else if (Channel.MODE_BUBBLE == c.getMode()) {
                fragment = DiscoverFragment.getInstance(false, true, c.getUrl());
                mFragments.put(i, fragment);
            } else if (Channel.MODE_SUBSCRIPTION == c.getMode()) {
                fragment = TabSubscribeFragment.getInstance(null);
                mFragments.put(i, fragment);
            } else if (Channel.MODE_COLUMN == c.getMode()) {
                fragment = TabSubjectFragment.getInstance(false, c.getUrl());
                mFragments.put(i, fragment);
            } else if (Channel.MODE_OPEN_EYE == c.getMode()) {
                fragment = HighLightFragment.getInstance(c.getUrl());
                mFragments.put(i, fragment);
            } else if (Channel.MODE_MOVIE_FILTER == c.getMode()) {
                fragment = FilterFragment.getInstance(c.getUrl(), c.getParams());
                mFragments.put(i, fragment);
            }
        }
    }

    public RecycledViewPool getPortraitItemViewRecyclerViewPool() {
        return mPortraitItemViewRecyclerViewPool;
    }

    @Override
    public void onLocationSelected(Region region) {
        String regionId = region.getRegionId();
        requestUserChannels(true, regionId);
        setNationalFlagImgTopDrawable(regionId);
    }

    /**
     * On each selection, logs the channel name to analytics and closes any open region overlay.
     */
    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.select();
                    Channel channel = mAdapter.getChannel(tab.getPosition());
                    WMAnalytics.trackWithGA(mContext,
                            mContext.getString(R.string.ga_category_channels),
                            mContext.getString(R.string.ga_event_category),
                            String.format(
                                    mContext.getString(R.string.ga_label_category),
                                    channel.getName()));
                    hideRegionsFragment();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };

    /**
     * Pages come from the shared map, with a ClassifiedVideosFragment as the fallback for
     * positions that have no entry; the page count equals the size of the channel list.
     */
    private static class FragmentAdapter extends BaseFragmentStatePagerAdapter<ClassifiedVideosFragment> {

        private List<Channel> mChannels;
        private LinkedHashMap<Integer, BaseFragment> mFragments;

        FragmentAdapter(FragmentManager fm, LinkedHashMap<Integer, BaseFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        /**
         * Stores the new channel list, hands each channel to any ClassifiedVideosFragment still
         * registered at its index through reattachView, then notifies the pager.
         */
        void updateChannels(List<Channel> channels) {
            mChannels = channels;
            for (Channel channel : channels) {
                int index = channels.indexOf(channel);
                BaseFragment frag = getRegisteredFragment(index);
                ClassifiedVideosFragment fragment = null;

                if (frag != null && frag instanceof ClassifiedVideosFragment) {
                    fragment = (ClassifiedVideosFragment) frag;
                }

                if (fragment != null) {
                    fragment.reattachView(channel);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Returns null when there are no channels; getCount is then 0, so the pager asks for
            // no pages.
            if (mChannels != null && !mChannels.isEmpty()) {
                Channel c = mChannels.get(position);
                Timber.d("mode " + c.getMode());
                fragment = mFragments.get(position);

                if (fragment == null) {
                    fragment = ClassifiedVideosFragment.newInstance(c, position);
                }
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed on
            // notifyDataSetChanged, so pages are destroyed and requested again through getItem.
            return PagerAdapter.POSITION_NONE;
        }

        public Channel getChannel(int position) {
            if (mChannels != null && !mChannels.isEmpty()
                    && position >= 0 && position < mChannels.size()) {
                return mChannels.get(position);
            }

            return null;
        }

        @Override
        public int getCount() {
            return mChannels == null ? 0 : mChannels.size();
        }

        /**
         * showChannels passes the same mFragments instance, so this keeps the reference current
         * rather than copying the map.
         */
        public void setFragments(LinkedHashMap<Integer, BaseFragment> fragments) {
            mFragments = fragments;
        }
    }
}
