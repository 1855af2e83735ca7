/*
 * Shows a paged, pull-to-refresh list of videos from subscribed uploaders, backed by a presenter
 * that Dagger builds in onCreate. Every load goes through requestData. It calls the presenter only
 * when a reload is flagged or the wanted page differs from the one shown. The presenter answers
 * through the View callbacks, and showSubscribeVideos records which page is now shown. The state
 * shared between these steps is mToLoadPage, mCurrentPage and mShouldRefresh. Load-more,
 * pull-to-refresh, a subscribe success and preference changes all change it. The preference
 * listener is registered in onAttach and removed in onDetach.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSubscribeComponent;
import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SubscribeVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

public class TabSubscribeFragment extends BaseFragment implements SubscribedVideosContract.View,
        MoreActionFragment.OnActionListener {

    /**
     * Used as the fragment tag in show and as the event category in mPageCode.
     */
    public static final String CATEGORY_SUBSCRIPTION = "subscription";

    private static final String EXTRA_URL = "extra_url";
    private SubscribedVideosContract.Presenter mPresenter;

    private View mView;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.header) RecyclerViewHeader mHeader;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.notice_view) NoticeWidget mNoticeWidget;
    @BindView(R.id.notice) TextView mNotice;

    private SubscribeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Makes the next requestData reach the presenter even when the wanted page is already shown;
     * showSubscribeVideos clears it once a page arrives.
     */
    private boolean mShouldRefresh = true;
    /**
     * Makes sure the page-loaded analytics event is sent only for the first page this instance
     * receives.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Next page to request; load-more pre-increments it before the response arrives,
     * pull-to-refresh resets it to 0, the first page.
     */
    private int mToLoadPage = 0;
    /**
     * Page last delivered to showSubscribeVideos; -1 means none yet, so it differs from
     * mToLoadPage 0 and the first onResume always requests.
     */
    private int mCurrentPage = -1;

    /**
     * Analytics page code, built in onAttach from the subscription category and "videos".
     */
    private String mPageCode;
    /**
     * Read from the arguments; when null or empty the list header is attached, otherwise it is
     * hidden.
     */
    private String mUrl;

    /**
     * The url goes into the arguments so that onCreate can read it back, also after the fragment
     * is recreated.
     */
    public static TabSubscribeFragment getInstance(String url) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        TabSubscribeFragment fragment = new TabSubscribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext has to be set first, because the page code and the preferences lookup below
        // both use it.
        mContext = context;

        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), TabSubscribeFragment.CATEGORY_SUBSCRIPTION,
                "videos");
        // Paired with unregisterSettingsListener in onDetach, which looks up the same preferences
        // so that the same listener is removed.
        registerSettingsListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter exists from onCreate on, so it is ready before onCreateView wires the
        // clicks and before onResume requests data.
        mPresenter = DaggerSubscribeComponent.builder()
                .applicationComponent(getAppComponent())
                .subscribePresenterModule(new SubscribePresenterModule(this))
                .build().getSubscribePresenter();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString(EXTRA_URL);
        }
    }

    private void registerSettingsListener() {
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(mContext);
        sharedPreferences.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and never cleared, so a later onCreateView returns
        // the same hierarchy; binding, list setup and the page-start event then run only once per
        // instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tab_subscribe, container, false);
            ButterKnife.bind(this, mView);

            initRecyclerView();
            initRefreshLayout();
            WMAnalytics.trackPageLoadEvent("pagestart", mPageCode, "s");
        }
        return mView;
    }

    private void initRecyclerView() {
        mAdapter = new SubscribeAdapter(Glide.with(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // getItem may return null for a position outside the data, so the click is ignored in
            // that case.
            SubscribeVideo subscribe = mAdapter.getItem(position);
            if (subscribe != null) {
                switch (view.getId()) {
                    case R.id.poster:
                        mPresenter.openVideo(subscribe);
                        break;
                    case R.id.avatar:
                        navigateToUserProfile(subscribe.getUser());
                        break;
                    case R.id.subscribe:
                        requestSubscribeUser(subscribe.getUser());
                        break;
                    case R.id.more_action:
                        openMoreActionDialog(subscribe.getVideo());
                        break;
                }
            }
        });
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With no url the header is attached to scroll with the list; with a url it is hidden.
        if (TextUtils.isEmpty(mUrl)) {
            mHeader.attachTo(mRecyclerView);
        } else {
            mHeader.setVisibility(View.GONE);
        }
        RecyclerView.ItemDecoration dividerDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL,
                ContextCompat.getDrawable(mContext, R.drawable.divider_span_primary));
        mRecyclerView.addItemDecoration(dividerDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // Page after the one shown: with page 2 shown, this requests page 3, and mToLoadPage is 3 before
            // the reply.
            requestData(mToLoadPage = mCurrentPage + 1);
        }, mRecyclerView);
    }

    private void openMoreActionDialog(Video video) {
        // A row without a video has no code or share link to offer, so no dialog is opened.
        if (video == null)
            return;
        MoreActionFragment.show(getChildFragmentManager(), video.getCode(), video.getShareLink());
    }

    private void navigateToUserProfile(Member uploader) {
        // A row without an uploader only shows a toast, and the presenter is not called.
        if (uploader == null) {
            NoticeUtil.toastShort(mContext, R.string.message_error_no_uploader_info);
        } else {
            mPresenter.openUserProfile(uploader);
        }
    }

    private void requestSubscribeUser(Member uploader) {
        if (uploader == null) {
            NoticeUtil.toastShort(mContext, R.string.message_error_no_uploader_info);
        } else {
            mPresenter.requestSubscribeUser(uploader.getUserId(), 0);
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(CompatUtil.getColor(mContext, R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRefreshLayout.setEnabled(true);
        // The pull distance of 96 dp is converted to pixels for the screen density.
        mRefreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(mContext, 96));
    }

    /**
     * Pull-to-refresh forces a reload from page 0 even if page 0 is already shown.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mShouldRefresh = true;
        mToLoadPage = 0;
        requestData(mToLoadPage);
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks for mToLoadPage, and the guard in requestData skips the request when
        // nothing changed, e.g. mCurrentPage 0, mToLoadPage 0 and mShouldRefresh false.
        requestData(mToLoadPage);
    }

    // Marks the list for reload when the login or subscription state changes
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener = (sharedPreferences, key) -> {
        // Changes that arrive while the fragment is not added are ignored.
        if (!isInactive()) {
            if (TextUtils.equals(key, getString(R.string.pref_key_if_login))
                    || TextUtils.equals(key, getString(R.string.pref_key_subscription_state))) {
                // This only flags a reload; the request itself is made by the next onResume or
                // refresh.
                mToLoadPage = 0;
                mShouldRefresh = true;
            }
        }
    };

    private void requestData(int startPage) {
        // The guard compares mToLoadPage rather than startPage, so every caller sets mToLoadPage
        // to the page it passes.
        if (mShouldRefresh || mToLoadPage != mCurrentPage) {
            mPresenter.requestSubscribeVideos(UserRepository.getUserToken(mContext), startPage, mUrl);
        }
    }

    @Override
    public void showSubscribeVideos(List<SubscribeVideo> subscribes) {
        if (mShouldRefresh) {
            mShouldRefresh = false;
        }

        // The reply is booked as mToLoadPage, which assumes it has not changed since the request;
        // after a load-more that set it to 3, the reply counts as page 3.
        mCurrentPage = mToLoadPage;
        // Page 0 replaces the list, and every other page is appended.
        if (mCurrentPage == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.getData().clear();
        }
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            WMAnalytics.trackPageLoadEvent("pageloade", mPageCode, "s");
        }
        mAdapter.addData(subscribes);

    }

    @Override
    public void showVideo(SubscribeVideo subscribe) {
        // Expects the item to carry a video; its code selects the details screen.
        VideoDetailsActivity.showDetailsUI(mContext, subscribe.getVideo().getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean active) {
        // Only the finished state is passed on to the adapter; true has no effect here.
        if (!active)
            mAdapter.loadMoreComplete();
    }

    @Override
    public void setLoadingMoreEnd() {
        // Tells the adapter that no further page follows, so load-more stops firing.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The layout is null until the views are bound, and post defers the change to the view's
        // message queue.
        if (mRefreshLayout != null) {
            mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(active));
        }
    }

    @Override
    public void showLoadingMoreError(com.valvorix.video.model.api.Error error) {
        // mToLoadPage stays one ahead of mCurrentPage, so a later requestData asks for the same
        // page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void showLoginView() {
        startActivity(new Intent(mContext, SignInActivity.class));
    }

    @Override
    public void showUserProfile(Member member) {
        ProfileActivity.show(mContext, member.getUserId());
    }

    @Override
    public void showSubscribeSuccess(String userId) {
        // After a subscription the list reloads from page 0 at once instead of waiting for
        // onResume.
        mShouldRefresh = true;
        mToLoadPage = 0;
        requestData(mToLoadPage);
    }

    @Override
    public void showSubscribeFailed() {
        NoticeUtil.toastLong(mContext, R.string.message_error_subscribe_user);
    }

    @Override
    public void showRefreshCountNotice(int refreshCount) {
        final String formatter;
        if (refreshCount == 0) {
            formatter = mContext.getString(R.string.message_empty_subscribe_videos_updates);
        } else {
            // With a nonzero count the formatted message slides in as a notice.
            formatter = String.format(mContext.getString(R.string.formatter_updated_subscribe_videos), refreshCount);
            showNotice(formatter);
        }
    }

    @Override
    public void showContentView(boolean showContent) {
        mRecyclerView.setVisibility(showContent ? View.VISIBLE: View.GONE);
    }

    private void showNotice(String noticeText) {
        mNotice.setText(noticeText);
        // Slides in over 500 ms, becomes visible when the animation starts and is hidden 2000 ms
        // after it ends, about 2.5 s in total.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_sheet_slide_in);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mNotice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNotice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNotice.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mNotice.startAnimation(animation);
    }

    @Override
    public boolean isInactive() {
        // True while the fragment is not added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        super.trackLoadedFailureEvent(mPageCode);
        // The retry action requests the current mToLoadPage, which is the page that failed.
        mNoticeWidget.displayError(error, () -> requestData(mToLoadPage));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterSettingsListener();
    }

    private void unregisterSettingsListener() {
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(mContext);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Override
    public void onFavorite(String targetItemId) {
        // Uses the token of the cached user when marking the video as a favourite.
        mPresenter.favoriteVideo(targetItemId, UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }

    /**
     * Binds each item to list_item_subscribe_1 and loads images through the fragment's Glide
     * manager.
     */
    static class SubscribeAdapter extends BaseQuickAdapter<SubscribeVideo, BaseViewHolder> {
        private final RequestManager mGlide;

        public SubscribeAdapter(RequestManager glide) {
            super(R.layout.list_item_subscribe_1);
            mGlide = glide;
        }

        @Override
        protected void convert(BaseViewHolder helper, SubscribeVideo item) {
            Video video = item.getVideo();
            Member uploader = item.getUser();
            if (video != null) {
                helper.setText(R.id.title, video.getTitle());
                // The publish time is taken as seconds and turned into milliseconds, e.g.
                // 1500000000 gives 1500000000000; the long literal keeps the product in long
                // arithmetic.
                helper.setText(R.id.publish_time, DateTimeUtil.getRelativeTimeSpanString(NumberUtil.parseString(video.getPublishTime()) * 1000L));
                ImageLoader.loadImage(mGlide, (ImageView) helper.getView(R.id.poster),
                        getThirdPicture(video),
                        R.drawable.shape_gray_holder);

            }
            if (uploader != null) {
                ImageLoader.loadImage(mGlide, (ImageView) helper.getView(R.id.avatar),
                        uploader.getAvatar(),
                        R.drawable.ic_placeholder_user);
                helper.setText(R.id.name, uploader.getNickname());
            }
            // These four ids are the child views whose clicks reach the item-child listener and
            // the switch in initRecyclerView.
            helper.addOnClickListener(R.id.subscribe);
            helper.addOnClickListener(R.id.poster);
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.more_action);
        }

        private String getThirdPicture(Video video) {
            return video.getEpisodePicture();
        }
    }

    /**
     * The context must be a BaseActivity. The fragment gets no arguments, so mUrl stays null and
     * the header is attached.
     */
    public static void show(Context context, int containerId) {
        FragmentManager fm = ((BaseActivity)context).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment fragment = new TabSubscribeFragment();
        transaction.replace(containerId, fragment, TabSubscribeFragment.CATEGORY_SUBSCRIPTION);
        // commit schedules the replace, so it does not take effect before this method returns.
        transaction.commit();
    }
}
