/*
 * Shows a tag's gossip page: a collapsing header with image, title and description above two tabs,
 * videos and posts, each backed by a child fragment. onCreate reads the tag id, title and image
 * url from the arguments and builds the presenter. onCreateView binds the views, sets up the
 * header and pager, and then asks the presenter for the gossip info. The info comes back through
 * showGossipInfo, which refreshes title, description, image and tab counts. Activity results are
 * forwarded to the posts page.
 */
package com.valvorix.video.uimodule.gossip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerGossipComponent;
import com.valvorix.video.di.module.GossipPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Gossip;
import com.valvorix.video.uimodule.hybrid.taglist.vo.StringUtil;
import com.valvorix.video.uimodule.tag.NewTagFragment;
import com.valvorix.video.uimodule.topics.PostsFragment;
import com.valvorix.video.util.StringUtils;

import timber.log.Timber;

public class GossipFragment extends BaseFragment implements GossipContract.View {
    public static final String EXTRA_TAGID = "extra_tagid";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_IMAGE = "extra_image";
    /**
     * Tag id from the arguments; it is used for the info request and is passed to both pages.
     */
    public String mTagId;
    private GossipPresenter mPresenter;
    /**
     * Holds the raw argument title until ititView turns it into text with fromHtml; the toolbar
     * later shows the converted value.
     */
    private String mTitle;
    private String mImageUrl;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.imageview)
    ImageView mImageView;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.res)
    TextView mTvRes;
    private View mView;

    public static BaseFragment getInstance() {
        return new GossipFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Without arguments the tag id, title and image url stay null.
        if (bundle != null) {
            mTagId = bundle.getString(EXTRA_TAGID);
            mTitle = bundle.getString(EXTRA_TITLE);
            mImageUrl = bundle.getString(EXTRA_IMAGE);
        }

        // Built here so the presenter exists before onCreateView calls loadGossipInfo on it.
        mPresenter = DaggerGossipComponent.builder().applicationComponent(getAppComponent())
                .gossipPresenterModule(new GossipPresenterModule(this)).build()
                .getGossipPresenter();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_gossip, container, false);
        ButterKnife.bind(this, mView);

        // Must run after bind, because it uses the bound views, and before the load, whose result
        // relabels tabs 0 and 1 created here.
        ititView();

        // The header info is requested with MODE_TAG, while the videos page is created with
        // MODE_VODEO.
        mPresenter.loadGossipInfo(mTagId, NewTagFragment.MODE_TAG);
        return mView;
    }

    private void ititView() {

        // The back arrow acts like the system back key; mContext is cast to BaseActivity, so the
        // host must be one.
        mToolbar.setNavigationOnClickListener(v -> ((BaseActivity) mContext).onBackPressed());

        mTitle = StringUtil.fromHtml(mTitle);

        // Switches the toolbar between two looks by offset. With totalScrollRange 300, an offset
        // of -300 (fully collapsed) gives a black arrow and the title in black. An offset of 0
        // (fully expanded) gives a white arrow and no title. Any offset in between, say -150,
        // changes nothing and keeps the last look.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = mAppBarLayout.getTotalScrollRange();
            if (Math.abs(verticalOffset) == Math.abs(totalScrollRange)) {
                mToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_black);
                mToolbar.setTitle(mTitle);
                mToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.black));
            } else if (Math.abs(verticalOffset) == 0) {
                mToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_white);
                mToolbar.setTitle("");
                mToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.white_primary));
            }
        });
        // Shows the argument title first; showGossipInfo replaces it with the loaded name.
        mTvTitle.setText("#" + mTitle);
        ImageLoader.loadImage(mContext, mImageView, mImageUrl);

        // This fragment's child manager, not the activity's manager, owns the page fragments.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mContext, mTagId);

        mViewPager.setAdapter(fragmentAdapter);

        // Creates one tab per adapter page with titles from getPageTitle; these are the tabs
        // showGossipInfo later relabels.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void showGossipInfo(Gossip gossipInfo) {
        // Replaces the header with the loaded name, description and picture, each taken from the
        // response.
        mTvTitle.setText(StringUtils.appendCharactor("#", StringUtil.fromHtml(gossipInfo.getName())));
        mTvRes.setText(gossipInfo.getDescription());

        ImageLoader.loadImage(mContext, mImageView, gossipInfo.getPic());
        // getTabAt returns null for a tab that does not exist, so these two lines need the adapter
        // to report at least two pages.
        mTabLayout.getTabAt(0).setText(StringUtils.appendCharactor(getString(R.string.text_title_profile_videos), "(", gossipInfo.getVideo(), ")"));
        mTabLayout.getTabAt(1).setText(StringUtils.appendCharactor(getString(R.string.title_gossip_post), "(", gossipInfo.getPost(), ")"));
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public boolean isInactive() {
        // Inactive means not added to an activity; the presenter uses this to skip view updates
        // after the fragment is gone.
        return !isAdded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The posts page starts the details page through this fragment, its parent, so the result
        // is handed back to it.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // Only the posts page receives the result; the videos page does not.
            if (fragment instanceof PostsFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Supplies the two pages for the pager; the page titles and the initial count come from the
     * same array.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {
        private String[] mTitles;
        /**
         * Starts at the title count, 2. getItem and getPageTitle cover only positions 0 and 1, so
         * the count must stay at most 2.
         */
        private int mCount;
        private final Context mContext;
        private final String mTagid;

        public FragmentAdapter(FragmentManager fm, Context context, String tagid) {
            super(fm);
            mContext = context;
            mTagid = tagid;
            mTitles = new String[]{mContext.getString(R.string.text_title_profile_videos), mContext.getString(R.string.title_gossip_post)};
            mCount = mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null.
            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when the child manager has no
                    // fragment for that position yet, so each page is built once and then reused.
                    fragment = NewTagFragment.getInstance(mTagid, NewTagFragment.MODE_VODEO);
                    break;
                case 1:
                    // The posts page is created with type reply and the same tag id.
                    fragment = PostsFragment.newInstance("reply", mTagid);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * The pager sees a new count only after notifyDataSetChanged, which this method does not
         * call.
         */
        public void setCount(int count) {
            Timber.d("count %s", count);
            mCount = count;
        }
    }
}
