/*
 * Shows a tab strip and a view pager of topic channels, one post-list page per channel, with the
 * channels fetched through a channels presenter. Loading starts from onResume or
 * setUserVisibleHint, and only runs while the fragment is visible and mShouldRefresh is set. A
 * change to the content-location preference sets that flag again and stores the new region, so the
 * next resume or visibility change reloads. showChannels clears the flag, hands the list to the
 * nested adapter, rebuilds custom tabs and selects the first one. Pages that already exist are
 * pointed at the new channel URLs instead of being recreated.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerChannelsViewComponent;
import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.uimodule.home.ChannelsContract;
import com.valvorix.video.uimodule.home.ChannelsPresenter;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.WMAnalytics;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TabTopicFragment extends BaseFragment implements ChannelsContract.View {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;

    private Adapter mViewPagerAdapter;
    private ChannelsPresenter mPresenter;

    private View mRootView;
    /**
     * Starts true so the first visible resume loads channels. showChannels clears it and the
     * preference listener sets it again.
     */
    private boolean mShouldRefresh = true;
    private String mRegionId;
    /**
     * Registered in onCreate and unregistered in onDetach. It only marks a reload and records the
     * region id, using "0" when the key has no value; it does not fetch anything itself.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPreferences, key) -> {
                // Only the content-location key matters; other preference changes are ignored.
                if (TextUtils.equals(key, mContext.getString(R.string.pref_key_content_location_id))) {
                    mShouldRefresh = true;
                    mRegionId = sharedPreferences.getString(key, "0");
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerChannelsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .channelsPresenterModule(new ChannelsPresenterModule(this))
                .build().getChannelsPresenter();

        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
        // Initial region from LocaleHelper; later values come from the preference listener.
        mRegionId = LocaleHelper.getCurrentRegionId(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in mRootView. A view created again after leaving the back
        // stack reuses the same hierarchy, bindings, adapter and listeners instead of inflating
        // again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tab_topic, container, false);
            ButterKnife.bind(this, mRootView);

            // Uses the child fragment manager, so the pages belong to this fragment rather than to
            // the activity.
            mViewPagerAdapter = new Adapter(getChildFragmentManager());
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // getChannel returns null for a position outside the current list, so tabs
                    // that exist before channels are added send no analytics event.
                    Channel channel = mViewPagerAdapter.getChannel(tab.getPosition());
                    if (channel != null) {
                        WMAnalytics.trackWithGA(mContext,
                                mContext.getString(R.string.ga_category_topics),
                                mContext.getString(R.string.ga_event_topics),
                                String.format(mContext.getString(R.string.ga_label_topics),
                                        channel.getName()));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            mViewPager.setAdapter(mViewPagerAdapter);

        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both this method and onResume request channels because either can be the moment the
        // fragment becomes visible. requestUserChannels filters out the calls that should not
        // load.
        requestUserChannels(mRegionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUserChannels(mRegionId);
    }

    private void requestUserChannels(String regionId) {
        // Needs both visibility and a pending refresh, so repeated resumes after a load do nothing
        // until the region changes again.
        if (getUserVisibleHint() && mShouldRefresh) {
            Timber.d("request user channels");
            mPresenter.loadUserChannels(regionId,
                    mShouldRefresh, false,
                    AppConfigs.getMenuIdByTabName(mContext, "topic"));
        }
    }

    @Override
    public boolean isInactive() {
        // Reports the view as inactive whenever the fragment is not added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void setProgressIndicator(boolean active) {
        // While loading, the tab strip is INVISIBLE so it keeps its space, and the progress bar is
        // GONE when idle.
        mTabLayout.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChannels(List<Channel> channels) {
        // Cleared at once, before the delayed update runs, so a resume during the 50 ms wait does
        // not request again.
        mShouldRefresh = false;
        mViewPager.postDelayed(() -> {
            mViewPagerAdapter.addChannels(channels);
            // setupWithViewPager fills tabs from the adapter when its data changes. These calls
            // remove those tabs and add custom tabs whose inflated text views hold each channel
            // name.
            useCustomTabs(channels);
            mViewPager.setCurrentItem(0);
            int size = channels.size();
            // The offscreen limit is the channel count minus one, capped at 4: 3 channels give 2
            // and 10 channels give 4. An empty list gives -1, which ViewPager raises to its
            // default of 1.
            int limit = size - 1 <= 4 ? size - 1 : 4;
            mViewPager.setOffscreenPageLimit(limit);
            TabLayout.Tab firstTab = mTabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
            }
        }, 50);

    }

    private void useCustomTabs(List<Channel> channels) {
        mTabLayout.removeAllTabs();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (Channel channel : channels) {
            // Inflated with a null parent, so layout params from the layout root are not applied.
            // The root must be a TextView for the cast below.
            View view = layoutInflater.inflate(R.layout.widget_scroll_tab, null);
            ((TextView) view).setText(channel.getName());
            TabLayout.Tab tabAt = mTabLayout.newTab();
            tabAt.setCustomView(view);
            mTabLayout.addTab(tabAt);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * Keeps the channel list behind the pager and creates a PostsFragment for each position from
     * that channel's URL. The base class tracks the registered page fragments.
     */
    private static class Adapter extends BaseFragmentStatePagerAdapter<PostsFragment> {
        private List<Channel> mChannels = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Channel channel = mChannels.get(position);
            Timber.d("getinstance %s", position);
            // Each page loads from its channel URL; the second argument is always passed empty in
            // this adapter.
            return PostsFragment.newInstance(channel.getUrl(), "");
        }

        @Override
        public int getCount() {
            return mChannels.size();
        }

        public void addChannels(List<Channel> channels) {
            Timber.d("show channels %s", channels);
            // On the first load there are no pages to update. On later loads the live pages are
            // pointed at the new channels before the list is swapped.
            if (!mChannels.isEmpty()) {
                refreshPages(channels);
            }
            // The list is replaced after refreshPages so that getCount and getItem return the new
            // channels once notifyDataSetChanged runs.
            mChannels.clear();
            mChannels.addAll(channels);
            notifyDataSetChanged();
        }

        /**
         * Reuses live fragments in place: each gets its new channel URL, starts again from page 1,
         * is flagged for refresh, and has onResume called directly to trigger the load. For
         * example, registered pages 0 and 1 with 3 new channels reload from channels 0 and 1.
         */
        private void refreshPages(List<Channel> channels) {
            SparseArray<PostsFragment> fragments = getRegisteredFragments();
            int fragmentSize = fragments.size();
            int cSize = channels.size();
            // Registered fragments are visited by their stored positions. Pages at or beyond the new
            // channel count are left as they are.
            for (int i = 0; i < fragmentSize; i++) {
                int position = fragments.keyAt(i);
                PostsFragment fragment = fragments.valueAt(i);
                if (fragment != null && fragment.isAdded() && position < cSize) {
                    Channel channel = channels.get(position);
                    if (channel != null) {
                        fragment.resetRequestParameters(channel.getUrl(), "");
                        fragment.setToLoadPage(1);
                        fragment.setShouldRefresh(true);
                        fragment.onResume();
                    }
                }
            }
        }

        public Channel getChannel(int position) {
            // Bounds-checked, so tab callbacks can pass any position and get null instead of an
            // exception.
            return (mChannels == null || mChannels.isEmpty() || position < 0 ||
                    position >= mChannels.size()) ? null : mChannels.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results only to registered pages whose user-visible hint is set. Pages
        // not yet created are skipped by the null check.
        int size = mViewPagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            PostsFragment fragment = mViewPagerAdapter.getRegisteredFragment(i);
            if (fragment != null && fragment.getUserVisibleHint()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
