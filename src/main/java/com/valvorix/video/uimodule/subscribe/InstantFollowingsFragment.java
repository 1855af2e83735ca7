/*
 * Shows a horizontal strip of avatars for the accounts the cached user follows, or a guide card
 * instead, as the injected presenter decides through the InstantFollowingContract.View callbacks.
 * Data is requested on every resume, but only while mShouldRefreshPage is set: it starts true, is
 * cleared after each request, and is set again by a shared-preference listener when the login or
 * subscription-state key changes. A touch listener and a scroll listener together measure how far
 * the user drags left past the last avatar; beyond mDraggingThreshold they click the "more"
 * button, which opens the full followings list with the members already loaded. The preference
 * listener lives from onCreate to onDetach.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerInstantFollowingComponent;
import com.valvorix.video.di.module.InsFollowingPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.profile.UniformMembersActivity;
import com.valvorix.video.uimodule.profile.UniformMembersFragment;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

public class InstantFollowingsFragment extends BaseFragment implements InstantFollowingContract.View {

    /**
     * Leftward drag distance in pixels, counted once the last item is fully visible, beyond which
     * the full list opens.
     */
    @BindDimen(R.dimen.spacing_xlarge)
    int mDraggingThreshold;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.followings_container_view)
    View mFollowingsView;
    @BindView(R.id.guide_card)
    View mGuideCard;

    @BindView(R.id.iv_more)
    View mMoreFollowingBtn;
    /**
     * Built in onCreate with this fragment as its view, so it exists before onResume calls
     * requestData.
     */
    protected InstantFollowingContract.Presenter mPresenter;
    /**
     * Built once in onCreateView and reused for the load-complete analytics event in
     * showFirstPageFollowings.
     */
    private String mPageCode;

    private Context mContext;
    private UsersAdapter mAdapter;

    /**
     * Kept across view recreation so onCreateView inflates, binds and sets up the list only once
     * per fragment instance.
     */
    private View mView;
    /**
     * Allows vertical drags and sideways swipes on items; onMove returns true without touching the
     * adapter and onSwiped does nothing, so neither changes the adapter data.
     */
    private final ItemTouchHelper.Callback mSimpleCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            /// do nothing
        }
    };
    /**
     * Gate for requestData: true at start so the first resume loads, cleared after each request,
     * and set again only by mPreferenceChangeListener.
     */
    private boolean mShouldRefreshPage = true;
    /**
     * Marks the page stale when the login flag or the subscription state changes; changes arriving
     * while the fragment is not added (isInactive) are ignored.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPreferences, key) -> {
                if (!isInactive() &&
                        (TextUtils.equals(key, getString(R.string.pref_key_if_login)) ||
                                TextUtils.equals(key, getString(R.string.pref_key_subscription_state)))) {
                    mShouldRefreshPage = true;
                }
            };

    /**
     * Lets the "pageloade" event fire only for the first list delivered to this fragment.
     */
    private boolean mIsFirstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerInstantFollowingComponent.builder()
                .applicationComponent(getAppComponent())
                .insFollowingPresenterModule(new InsFollowingPresenterModule(InstantFollowingsFragment.this))
                .build()
                .getPresenter();
        // Needs mContext, which onAttach has already set; paired with unregisterSettingsListener
        // in onDetach.
        registerSettingsListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_instant_subscribers, container, false);

            ButterKnife.bind(this, mView);
            initRecyclerView();
            // Fills the formatter resource with two fixed segments; the result tags both the
            // "pagestart" and "pageloade" events.
            mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "subscription", "latest_subscription");
            WMAnalytics.trackPageLoadEvent("pagestart", mPageCode, "s");
        }
        return mView;
    }

    /**
     * Asks the presenter for the followings of the globally cached user, passing its id and token,
     * and then clears the flag. When the flag is already false the call does nothing, so resumes
     * without a login or subscription change keep the list already shown.
     */
    protected void requestData(int startPage) {
        if (mShouldRefreshPage) {
            Member member = UserRepository.getGlobalCachedUser(mContext);
            mPresenter.requestFollowings(startPage, member.getUserId(), member.getUserToken());
            mShouldRefreshPage = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Always page 0; requestData decides whether a request is actually made.
        requestData(0);
    }

    private void initRecyclerView() {
        final LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);
        // Glide request manager tied to this fragment's lifecycle, used by the adapter for avatar
        // loading.
        mAdapter = new UsersAdapter(Glide.with(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes the adapter's own data, so the tapped avatar's member opens its
            // profile.
            Member member = (Member) adapter.getData().get(position);
            ProfileActivity.show(mContext, member.getUserId());
        });
        // Pull-past-the-end gesture: the touch listener computes draggingX and feeds it into
        // onScrollStateChanged, which shifts the list left by that amount and, past the threshold,
        // clicks the more button.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // draggingX is pixels moved left from the anchor downX; opened records that the full
            // list was triggered in the current gesture.
            int draggingX = 0;
            float downX = 0;
            boolean opened;

            {
                // Measures how far the finger has moved left past the last item in this gesture.
                mRecyclerView.setOnTouchListener((v, event) -> {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            draggingX = 0;
                            opened = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The full list opens once per gesture.
                            if (opened) {
                                break;
                            }
                            // Until the last item is fully visible the anchor follows the finger,
                            // so only movement made after reaching the end counts. Example: end
                            // reached at raw x 500, finger then at 420, so draggingX is 80.
                            if (lm.findLastCompletelyVisibleItemPosition() != mAdapter.getItemCount() - 1) {
                                downX = event.getRawX();
                            }
                            // Rightward movement clamps to 0, so dragging back never shifts the
                            // list to the right.
                            draggingX = Math.max(0, (int) (downX - event.getRawX()));
                            // Called directly with the current scroll state so the translation
                            // follows every move, not only real state changes.
                            onScrollStateChanged(mRecyclerView, mRecyclerView.getScrollState());
                            // Once past the threshold the gesture is marked opened, so its later
                            // moves are skipped and the click is not repeated.
                            if (draggingX > mDraggingThreshold) {
                                opened = true;
                                draggingX = 0;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            draggingX = 0;
                            // Lifting or cancelling returns the list to its resting position.
                            mRecyclerView.setTranslationX(0);
                            break;
                    }
                    // Returning false lets RecyclerView still handle the event, so normal
                    // scrolling and the item touch helper keep working.
                    return false;
                });
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only while the last item is fully visible and the list is being dragged;
                // translating by -draggingX makes the list follow the finger past its end.
                if ((lm.findLastCompletelyVisibleItemPosition() ==  mAdapter.getItemCount() - 1 ) && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mRecyclerView.setTranslationX(-draggingX);
                    if (draggingX > mDraggingThreshold) {
                        // Clicking the button routes through click(), so the gesture and a tap
                        // share showAllMyFollowingsView.
                        mMoreFollowingBtn.performClick();
                        mRecyclerView.setTranslationX(0);
                    }
                }
            }
        });

        final ItemTouchHelper touchHelper = new ItemTouchHelper(mSimpleCallback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void registerSettingsListener() {
        // The same listener object is passed here and on unregister, so removal matches the
        // registration.
        final SharedPreferences preferences = PreferenceUtils.getSharedPreferences(mContext);
        preferences.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    private void unregisterSettingsListener() {
        final SharedPreferences preferences = PreferenceUtils.getSharedPreferences(mContext);
        preferences.unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @OnClick(R.id.iv_more)
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                showAllMyFollowingsView();
                break;
        }
    }

    @OnClick({R.id.btn_follow, R.id.imagebtn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                WMAnalytics.trackWithGA(
                        mContext,
                        R.string.ga_category_subscription,
                        R.string.ga_event_subscribe_guide,
                        null
                );
                UniformMembersActivity.show(mContext,
                        UserRepository.getUserId(mContext),
                        UniformMembersFragment.USER_TYPE_RECOMMEND_OBSERVABLE /*type of page*/,
                        false,
                        mContext.getString(R.string.text_title_recommend_followings));
                break;

            case R.id.imagebtn_close:
                WMAnalytics.trackWithGA(
                        mContext,
                        R.string.ga_category_subscription,
                        R.string.ga_event_cancel_subscribe_guide,
                        null
                );
                mPresenter.closeGuideCard();
                break;
        }
    }

    @Override
    public void showFirstPageFollowings(List<Member> members) {
        if (mFollowingsView.getVisibility() == View.GONE) {
            mFollowingsView.setVisibility(View.VISIBLE);
        }
        if (mGuideCard.getVisibility() == View.VISIBLE) {
            mGuideCard.setVisibility(View.GONE);
        }
        if (mIsFirstLoad) {
            WMAnalytics.trackPageLoadEvent("pageloade", mPageCode, "s");
            mIsFirstLoad = false;
        }
        // Clearing the backing list before addData replaces the contents instead of appending, so
        // each first-page delivery shows only the latest members.
        mAdapter.getData().clear();
        mAdapter.addData(members);
    }

    @Override
    public void setGuideCardVisibility(boolean visible) {
        if (mFollowingsView.getVisibility() == View.VISIBLE) {
            mFollowingsView.setVisibility(View.GONE);
        }
        mGuideCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAllMyFollowingsView() {
        WMAnalytics.trackWithGA(mContext,
                R.string.ga_category_subscription,
                R.string.ga_event_subscribed_list,
                null);
        UniformMembersActivity.show(
                mContext,
                UserRepository.getUserId(mContext),
                UniformMembersFragment.USER_TYPE_OBSERVABLE /*type of page*/,
                true,
                mContext.getString(R.string.text_tab_profile_subscribed),
                mAdapter.getData()
        );
    }

    @Override
    public void showUserProfilePage(Member member) {
        ProfileActivity.show(mContext, member.getUserId());
    }

    @Override
    public boolean isInactive() {
        // True while the fragment is not added; the preference listener uses it to skip
        // stale-marking.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Mirrors the registration in onCreate; mContext from onAttach is still held here.
        unregisterSettingsListener();
    }

    /**
     * Binds each Member to an avatar view, loading the image through ImageLoader with the
     * fragment's Glide manager.
     */
    private static class UsersAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

        private final RequestManager mGlide;

        public UsersAdapter(RequestManager glide) {
            // Starts without data; showFirstPageFollowings fills it.
            super(R.layout.list_item_avatar, null);
            mGlide = glide;
        }

        @Override
        protected void convert(BaseViewHolder helper, Member item) {
            final int margin = helper.convertView.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.spacing_micro);
            ImageView avatarIV = helper.getView(R.id.avatar);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) avatarIV.getLayoutParams();
            avatarIV.setLayoutParams(params);
            ImageLoader.loadImage(mGlide, avatarIV, item.getAvatar());
            // The first avatar gets double the left margin so the strip starts with a wider gap.
            // Example: with spacing_micro at 4 px, position 0 gets margins 8, 4, 4, 4 and every
            // other position 4, 4, 4, 4.
            if (helper.getAdapterPosition() == 0) {
                params.setMargins(2 * margin, margin, margin, margin);
            } else {
                params.setMargins(margin, margin, margin, margin);
            }
            avatarIV.setLayoutParams(params);
        }
    }
}
