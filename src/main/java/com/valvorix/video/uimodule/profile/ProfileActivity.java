/*
 * Shows one user's profile screen, whose user id arrives in the launching intent, and fills it
 * when the presenter calls showUserInfo with a Member. In onCreate the views are bound, then the
 * pager and its adapter are set up, and only then is the presenter built and asked for the user's
 * info. That reply drives three things: the tab list and the fragments behind it, the header text
 * and avatar, and whether the follow button or the edit button is shown. Follow taps change local
 * Member state at once and send the request through the same presenter. mInactive lets the
 * presenter see whether the screen has been destroyed.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.EditAccountActivity;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.account.UserContract;
import com.valvorix.video.uimodule.comment.UserCommentFragment;
import com.valvorix.video.uimodule.subjects.TabSubjectFragment;
import com.valvorix.video.uimodule.topics.PostsFragment;
import com.valvorix.video.util.WMAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends BaseActivity implements UserContract.UpdateView, AppBarLayout.OnOffsetChangedListener {

    private static final String EXTRA_USER_ID = "user_id";
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.subscribe)
    ImageView mSubscribeBtn;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tv_fan)
    TextView mTvFan;

    @BindView(R.id.tv_follow)
    TextView mTvFollow;

    @BindView(R.id.avatar)
    CircleImageView mAvatarImg;

    @BindView(R.id.name)
    TextView mNameTV;

    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @BindView(R.id.introduction)
    TextView mIntroTV;


    @BindView(R.id.editprofile)
    View mEditprofile;

    private FragmentAdapter mAdapter;
    private UserContract.UpdatePresenter mPresenter;
    private boolean mInactive;
    private String mUserId;

    private Member mMember;
    private String mPageCode;

    private boolean mHasTracked;

    /**
     * Starts the screen for the given user id and logs a profile-view analytics event.
     */
    public static void show(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
        WMAnalytics.trackWithGA(context, context.getString(R.string.ga_category_profile),
                context.getString(R.string.ga_event_profile_views), null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initViewPager, because the adapter keeps this id for the video tab's
        // fragment.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Must run before initVie and initViewPager, which use the bound app bar, pager and tab
        // views.
        ButterKnife.bind(this);
        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setToolbar(toolbar);
        setUpToolbarAndHomeAsUp(true, -1);

        initVie();
        initViewPager();

        // Built after the adapter exists, so a showUserInfo reply always has an adapter to fill.
        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this))
                .build()
                .getUserPresenter();

        mPresenter.requestUserInfo(mUserId, UserRepository.getUserToken(this), false);

        // Tracked as "pagestart" here; the matching "pageloade" event is sent once, from the first
        // showUserInfo.
        mPageCode = String.format(getString(R.string.formatter_app_event), "profile", "container");
        WMAnalytics.trackPageLoadEvent("pagestart", mPageCode, "s");
    }

    private void initVie() {
        // Lets onOffsetChanged fade the toolbar title in as the header collapses.
        mAppBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared here and set in onDestroy; the presenter reads it through isInactive.
        mInactive = false;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_profile;
    }

    /**
     * Used for profiles other than the signed-in user's: it shows the follow button, hides the
     * edit button and picks the drawable from member.isFollow().
     */
    private void changeSubscribeButtonState(Member member) {
        mSubscribeBtn.setVisibility(View.VISIBLE);
        mEditprofile.setVisibility(View.GONE);
        mSubscribeBtn.setBackgroundResource(member.isFollow() ? R.drawable.ic_profile_following : R.drawable.ic_profile_follow);
    }

    private void initViewPager() {
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mUserId);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * The follow button and the edit button share one handler, because onSubscribeClick decides
     * between them by comparing mMember with the cached signed-in user.
     */
    @OnClick({R.id.subscribe, R.id.editprofile, R.id.tv_to_fun, R.id.tv_to_follow})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.subscribe:
            case R.id.editprofile:
                onSubscribeClick();
                break;
            case R.id.tv_to_fun:
                // Opens the followers list (USER_TYPE_OBSERVER); the branch below opens the
                // following list (USER_TYPE_OBSERVABLE).
                UniformMembersActivity.show(this, mUserId, UniformMembersFragment.USER_TYPE_OBSERVER, false, getString(R.string.text_bottom_followers));
                break;
            case R.id.tv_to_follow:
                UniformMembersActivity.show(this, mUserId, UniformMembersFragment.USER_TYPE_OBSERVABLE, true, getString(R.string.text_bottom_following));
                break;
        }
    }

    /**
     * Relies on mMember, which is set by showUserInfo.
     */
    private void onSubscribeClick() {
        if (TextUtils.equals(mMember.getUserId(), UserRepository.getGlobalCachedUser(this).getUserId())) {
            EditAccountActivity.show(ProfileActivity.this);
        } else {
            if (UserRepository.isUserSignIn(ProfileActivity.this)) {
                onSubscribe(mMember.getUserId(), mMember.isFollow() ? 1 : 0);
                mMember.setIsFollow(!mMember.isFollow());
                changeSubscribeButtonState(mMember);
            } else {
                startActivity(new Intent(this, SignInActivity.class));
            }
        }
    }

    private void onSubscribe(String userId, int action) {
        mPresenter.subscribeUser(userId, action);
    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void showUserInfo(Member member) {
        List<Member.Tab> tabs = member.getTabs();
        if (tabs != null && !tabs.isEmpty()) {
            // Old fragments have to be removed before the new tabs are added, so the state adapter
            // builds fresh pages from the new list.
            removeExistFragmentsBeforeUpdate();
            mAdapter.addData(tabs);
            useCustomTabs(tabs);

            mViewPager.setCurrentItem(0);
            mTabLayout.getTabAt(0).select();
            // Keeps every other page alive; for example, with 3 tabs the limit is 2, so all three
            // pages stay created from any position.
            mViewPager.setOffscreenPageLimit(tabs.size() - 1);
        }

        if (!mHasTracked) {
            WMAnalytics.trackPageLoadEvent("pageloade", mPageCode, "s");
            mHasTracked = true;
        }

        if (member != null) {
            mMember = member;
        }
        mNameTV.setText(member.getNickname());
        mTvTitleName.setText(member.getNickname());
        mIntroTV.setText(member.getSaying());
        mTvFan.setText(String.valueOf(member.getFans()));
        mTvFollow.setText(String.valueOf(member.getFollow()));

        ImageLoader.loadImage(this, mAvatarImg, member.getAvatar(), R.drawable.ic_placeholder_user);

        // On the signed-in user's own profile, the follow button gives way to the edit button.
        if (!TextUtils.equals(mMember.getUserId(), UserRepository.getGlobalCachedUser(this).getUserId()))
            changeSubscribeButtonState(member);
        else {
            mSubscribeBtn.setVisibility(View.GONE);
            // 显示编辑资料
            mEditprofile.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces the tab strip's tabs with one custom text view per tab name. With a single tab the
     * strip is hidden, but that tab is still added.
     */
    private void useCustomTabs(List<Member.Tab> tabs) {
        if (tabs == null || tabs.isEmpty()) return;

        if (tabs.size() == 1) mTabLayout.setVisibility(View.GONE);

        mTabLayout.removeAllTabs();
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView tabView;
        for (Member.Tab tab : tabs) {
            tabView = (TextView) inflater.inflate(R.layout.widget_scroll_tab, null);
            tabView.setText(tab.name);
            TabLayout.Tab select = mTabLayout.newTab();
            select.setCustomView(tabView);
            mTabLayout.addTab(select);
        }

    }

    /**
     * Removes each fragment the adapter has registered. commitNow applies the removal at once,
     * before addData notifies the pager of the new tabs.
     */
    private void removeExistFragmentsBeforeUpdate() {
        int count = mAdapter.getCount();
        if (count == 0) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        for (int i = 0; i < count; i++) {
            fragmentTransaction.remove(mAdapter.getRegisteredFragment(i));
        }
        fragmentTransaction.commitNow();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void showError(Error error) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isInactive() {
        return mInactive;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInactive = true;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        mTvTitleName.setAlpha((float) (1.0 * Math.abs(verticalOffset) / totalScrollRange));
    }

    @Override
    public void setMessageNum(Integer messageNum) {

    }

    public interface OnSubscribeListener {
        void onSubscribe(String userId, int action);
    }

    /**
     * Pager adapter that turns the profile's tab list into fragments, picking each fragment by the
     * tab's mode string.
     */
    private static class FragmentAdapter extends BaseFragmentStatePagerAdapter<Fragment> {
        private List<Member.Tab> mTabs;
        private String mUserId;

        public FragmentAdapter(FragmentManager fm, String userId) {
            super(fm);
            mUserId = userId;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            Member.Tab usedTab = mTabs.get(position);
            for (int i = 0; i < getCount(); i++) {
                if (TextUtils.equals(usedTab.mode, "12")) {
                    fragment = VideosFragment.newInstance(mUserId);
                    break;
                }

                if (TextUtils.equals(usedTab.mode, "15")) {
                    fragment = PostsFragment.newInstance(usedTab.pathWithParameters, "");
                    break;
                }

                if (TextUtils.equals(usedTab.mode, "14")) {
                    fragment = TabSubjectFragment.getInstance(false, usedTab.pathWithParameters);
                    break;
                }

                if (TextUtils.equals(usedTab.mode, "17")) {
                    fragment = UserCommentFragment.newInstance(usedTab.pathWithParameters);
                    break;
                }
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return mTabs == null ? 0 : mTabs.size();
        }

        /**
         * Replaces the whole list instead of appending to it, then notifies the pager so counts
         * and pages are rebuilt.
         */
        public void addData(List<Member.Tab> tabs) {
            if (mTabs == null) {
                mTabs = new ArrayList<>();
            }

            mTabs.clear();
            mTabs.addAll(tabs);
            notifyDataSetChanged();
        }
    }
}
