/*
 * Shows one user's followers, followings or recommended accounts, chosen by the type argument,
 * which picks the presenter and the analytics page code in onCreate. The view loads page 0 when it
 * is created, loads more pages through endless scrolling except for recommended accounts, and
 * receives results through the contract callbacks the presenter invokes. mDatas caches every
 * loaded member, so after the first load a page-0 request replays the cache unless a refresh is
 * pending. Row clicks open a profile or toggle a subscription through the presenter, and a hosting
 * ProfileActivity can send subscribe actions through onSubscribe.
 */
package com.valvorix.video.uimodule.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerObserverComponent;
import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.framework.EndlessOnScrollListener;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class UniformMembersFragment extends BaseFragment implements ObserversContract.View, ProfileActivity
        .OnSubscribeListener {

    /**
     * Keys shared with UniformMembersActivity's intent extras and with the fragment arguments read
     * in onCreate.
     */
    static final String EXTRA_DATA = "data";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_OBSERVE_FLAG = "observer_flag";
    static final String EXTRA_ANIMATE_FLAG = "animate_required";

    /**
     * Constant to indicate member is a follower.
     */
    @UserType
    public static final int USER_TYPE_OBSERVER = 1;

    /**
     * Followings list: uses the following presenter, and is the only type that gets the activity's
     * subscription menu.
     */
    @UserType
    public static final int USER_TYPE_OBSERVABLE = 2;

    /**
     * Recommended list: loads a single page, because no endless-scroll listener is added for it.
     */
    @UserType
    public static final int USER_TYPE_RECOMMEND_OBSERVABLE = 3;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    private MembersAdapter mAdapter;
    private boolean mAnimateFlag;
    private Context mContext;
    /**
     * Cache of loaded members, replayed on page-0 requests after the first load; never null once
     * initRecyclerView has run.
     */
    private ArrayList<Member> mDatas;
    @UserType
    private int mObserveType;
    /**
     * True while a full reload is pending; makes requestData(0) fetch and makes showUsers clear
     * the list first.
     */
    private boolean mPullRefresh;
    /**
     * Becomes true after the first page arrives in showUsers and stays true.
     */
    private boolean mInitData;
    protected ObserversContract.Presenter mPresenter;
    private String mUserId;
    /**
     * Stays null when the type matches none of the three constants, which skips the loading-start
     * event.
     */
    private String mPageCode;
    private boolean mHasTracked;

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, @ActionType int action) {

            Member member = mAdapter.getItem(position);
            switch (action) {
                // open the member's profile
                case 0:
                    if (member != null) {
                        ProfileActivity.show(mContext, member.getUserId());
                    }
                    break;

                // toggle the subscription: 1 unsubscribes, 0 subscribes
                case 1:
                    WMAnalytics.trackWithGA(mContext, R.string.ga_category_subscription,
                            member.isFollow() ? R.string.ga_event_unsubscribe : R.string.ga_event_subscribe, null);
                    mPresenter.subscribeUser(member.getUserId(), member.isFollow() ? 1 : 0);
                    break;
            }

        }
    };

    /**
     * Marks a full reload so page 0 is fetched again and replaces the list rather than being read
     * from the cache.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPullRefresh = true;
            requestData(0);
        }
    };


    /**
     * Create {@link UniformMembersFragment} instance with given member type
     *
     * @param userType The member type.{@link #USER_TYPE_OBSERVER},
     *                 {@link #USER_TYPE_OBSERVABLE} and {@link #USER_TYPE_RECOMMEND_OBSERVABLE}
     * @return The instance of {@link UniformMembersFragment}
     */
    public static UniformMembersFragment newInstance(@UserType int userType, String userId, boolean animate) {
        // Adds no EXTRA_DATA, so instances built here start with no preloaded members.
        final UniformMembersFragment fragment = new UniformMembersFragment();
        final Bundle b = new Bundle();
        b.putInt(EXTRA_OBSERVE_FLAG, userType);
        b.putString(EXTRA_USER_ID, userId);
        b.putBoolean(EXTRA_ANIMATE_FLAG, animate);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreate, which formats the page code from a string resource, and for the
        // adapter and decoration setup.
        mContext = context;
        Activity activity = getActivity();
        // Registers only when hosted by ProfileActivity, so subscribe actions from that screen
        // come through onSubscribe.
        if (activity instanceof ProfileActivity) {
            ((ProfileActivity) activity).setOnSubscribeListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing type reads as 0, which matches none of the branches below and leaves
            // mPresenter and mPageCode unset.
            mObserveType = args.getInt(EXTRA_OBSERVE_FLAG);
            mUserId = args.getString(EXTRA_USER_ID);
            mAnimateFlag = args.getBoolean(EXTRA_ANIMATE_FLAG, false);
            // Preloaded members, possibly null; initRecyclerView replaces null with an empty list.
            mDatas = args.getParcelableArrayList(EXTRA_DATA);
        }

        // All three branches build the same component and differ only in which presenter they take
        // and which role and screen name go into the page code.
        if (mObserveType == USER_TYPE_OBSERVABLE) {
            mPresenter = DaggerObserverComponent.builder()
                    .applicationComponent(getAppComponent())
                    .observerPresenterModule(new ObserverPresenterModule(this))
                    .build().getFollowingPresenter();
            mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "consumer",
                    "current_following");
        } else if (mObserveType == USER_TYPE_OBSERVER) {
            mPresenter = DaggerObserverComponent.builder()
                    .applicationComponent(getAppComponent())
                    .observerPresenterModule(new ObserverPresenterModule(this))
                    .build().getObserversPresenter();
            mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "creator",
                    "my_followers");
        } else if (mObserveType == USER_TYPE_RECOMMEND_OBSERVABLE) {
            mPresenter = DaggerObserverComponent.builder()
                    .applicationComponent(getAppComponent())
                    .observerPresenterModule(new ObserverPresenterModule(this))
                    .build().getRecObservablePresenter();
            mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "creator",
                    "recommendation");
        }

        if (mPageCode != null) {
            super.trackLoadingStartEvent(mPageCode);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Order matters: views must be bound before initRecyclerView and initRefreshLayout use
        // them, and the adapter and cache must exist before requestData. When the view is rebuilt
        // after the first load, requestData(0) replays the cached members into the new adapter
        // instead of fetching.
        View view = inflater.inflate(R.layout.layout_list, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        initRefreshLayout();
        requestData(0);
        return view;
    }

    /**
     * Runs only when the animate flag was set. The posted task waits until the decor view is laid
     * out, so its width and height are known.
     */
    public void animateIn() {
        View view = getActivity().getWindow().getDecorView();

        if (mAnimateFlag) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // A reveal animator cannot start on a detached view, so the animation is
                    // skipped if the view has left the window.
                    if (view.isAttachedToWindow()) {
                        // the clipping circle is centered at the top right corner
                        int cx = view.getWidth();
                        // cy is used only for the radius; the circle starts at (width, 0). Its
                        // radius is the full diagonal, e.g. 1080×1920 gives about 2203, so the
                        // circle grows until it covers the whole view from that corner.
                        int cy = view.getHeight();
                        // get the final radius for the clipping circle
                        float finalRadius = (float) Math.hypot(cx, cy);
                        // create the animator for this view (the start radius is zero)
                        Animator anim =
                                ViewAnimationUtils.createCircularReveal(view, cx, 0, 0, finalRadius);
                        view.setVisibility(View.VISIBLE);
                        anim.start();
                    }
                }
            });
        }
    }

    private void initRecyclerView() {
        // The adapter starts with no data; rows arrive through showUsers or the cache replay in
        // requestData.
        mAdapter = new MembersAdapter(null, mOnItemClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        itemDecoration.setMargin(DensityUtil.dip2px(getContext(), 10));
        mRecyclerView.addItemDecoration(itemDecoration);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Recommended accounts get no paging; other types load the page computed by
        // EndlessOnScrollListener when scrolling nears the end.
        if (USER_TYPE_RECOMMEND_OBSERVABLE != mObserveType) {
            mRecyclerView.addOnScrollListener(new EndlessOnScrollListener(manager) {
                @Override
                public void onLoadMore(int currentPage) {
                    requestData(currentPage);
                }
            });
        }

    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(CompatUtil.getColor(mContext, R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // The swipe gesture starts disabled, so full reloads come from the error retry, which sets
        // the same flag.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(mContext, 80));
    }

    /**
     * Page 0 after the first successful load shows the cached list unless a refresh is pending;
     * every other request goes to the presenter.
     */
    protected void requestData(int startPage) {
        if (mInitData && startPage == 0 && !mPullRefresh) {
            // Passes a copy rather than mDatas itself, so the adapter receives a list separate
            // from the cache.
            mAdapter.notifyAppendDataSet(new ArrayList<>(mDatas));
        } else
            mPresenter.requestUsers(mUserId, startPage);
    }

    @Override
    public void showUsers(List<Member> members) {
        super.trackLoadedEvent(mPageCode);
        // From here on, page-0 requests without a pending refresh replay the cache instead of fetching.
        // The first loaded page replaces any preloaded members in the cache.
        if (!mInitData) {
            mDatas.clear();
        }
        mInitData = true;
        // A refresh empties both the adapter and the cache before appending, so the new page
        // replaces the list. For example, with 40 cached members, a refresh returning 20 leaves 20
        // in both. Resetting the flag makes the next page-0 request replay the cache again.
        if (mPullRefresh) {
            mPullRefresh = false;
            mAdapter.clearAllAndNotify();
            mDatas.clear();
        }
        mDatas.addAll(members);
        for (Member member : members) {
            Log.d("TAG", "follow = " + member.getIsFollow() + "is follow " + member.isFollow());
        }
        mAdapter.notifyAppendDataSet(members);
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        // Posted so the adapter change is queued on the RecyclerView's main-thread queue rather
        // than made during a layout or scroll pass.
        mRecyclerView.post(() -> {
            if (visible) {
                // 1: loading-more indicator
                mAdapter.notifyIndicatorViewAppend(BaseRecyclerViewAdapter.VIEW_TYPE_PROGRESS);
            } else {
                mAdapter.notifyIndicatorViewRemoved();
            }
        });
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The bound view stays null until onCreateView binds it, so calls that arrive earlier are
        // ignored.
        if (mRefreshLayout != null)
            mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(active));
    }

    @Override
    public void showLoadingMoreError(com.valvorix.video.model.api.Error error) {
        mRecyclerView.post(() -> {
            // A null error only removes the indicator row; a non-null error replaces it with the
            // load-error row.
            if (error == null)
                mAdapter.notifyIndicatorViewRemoved();
            else
                // 2: load-error indicator
                mAdapter.notifyIndicatorViewAppend(BaseRecyclerViewAdapter.VIEW_TYPE_MORE_ERROR);
        });
    }

    @Override
    public void showLoginView() {
        startActivity(new Intent(mContext, SignInActivity.class));
    }

    @Override
    public void showSubscribeSuccess(boolean subscribeFlag, String memberId) {
        // Gives -1 when the member is not in this list, for example after a subscribe sent from
        // ProfileActivity, and then nothing changes.
        int index = mAdapter.indexOf(memberId);
        if (index != -1) {
            Member m = mAdapter.getItem(index);
            // Updates the adapter's own item object and redraws just that row, so the list keeps
            // its scroll position.
            m.setIsFollow(subscribeFlag);
            LogUtils.LOGD(getClass().getSimpleName(), "index " + index + ", m " + m.toString());
            mAdapter.notifyDataChanged(index, m);
        }
    }

    @Override
    public boolean isInactive() {
        // Reports inactive once the fragment is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(
            com.valvorix.video.model.api.Error error) {
        // Records the failure for the same page code whose loading start onCreate tracked.
        super.trackLoadedFailureEvent(mPageCode);
        // Retry fetches page 0 again and replaces the list.
        mNoticeWidget.displayError(error, () -> {
            mPullRefresh = true;
            requestData(0);
        });
    }

    @Override
    public void onSubscribe(String userId, int action) {
        // Sends ProfileActivity's subscribe action to the same presenter call the row buttons use.
        mPresenter.subscribeUser(userId, action);
    }

    /**
     * Reverse of animateIn: the circle is centred on the root view and shrinks from half the
     * diagonal to zero, e.g. 1080×1920 gives centre (540, 960) and a starting radius of about
     * 1101.
     */
    private void animateOut() {
        final View view = getActivity().getWindow().getDecorView().getRootView();

        if (mAnimateFlag) {
            view.post(new Runnable() {
                @Override
                public void run() {

                    // get the center for the clipping circle
                    int cx = (view.getWidth()) / 2;
                    int cy = view.getHeight() / 2;
                    // get the initial radius for the clipping circle
                    float initialRadius = (float) Math.hypot(cx, cy);
                    // create the animation (the final radius is zero)
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, 0);
                    // make the view invisible when the animation is done
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Hides the view once the circle reaches zero, so it does not show
                            // again when the animator's clip is removed.
                            view.setVisibility(View.GONE);
                        }
                    });
                    anim.start();
                }
            });

        }
    }

    /**
     * Marks int parameters and fields that carry one of the USER_TYPE_* values. It lists no
     * allowed values itself, so nothing restricts the ints it marks.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.CLASS)
    public @interface UserType {
    }


}
