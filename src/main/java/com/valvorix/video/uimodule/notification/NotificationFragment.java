/*
 * Shows the user's notifications in a swipeable list with pull-to-refresh and load-more. onCreate
 * builds the presenter through Dagger with this fragment as its view, onCreateView binds the views
 * and triggers the first page load, and the presenter answers through showNotifications and the
 * progress and load-more callbacks. The presenter passes its own list each time, so the adapter
 * holds that same list and later updates only need a notify. Row taps go from the adapter to
 * onItemClickListener, which marks the item read and then opens a video, opens a profile or asks
 * the presenter to delete it.
 */
package com.valvorix.video.uimodule.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerNotificationComponent;
import com.valvorix.video.di.module.NotificationPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.NotificationPost;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

public class NotificationFragment extends BaseFragment implements NotificationContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Action strings the presenter forwards to the repository's message request. The delete action
     * also removes the row locally.
     */
    public static final String ACTION_MESSAGE_DEL = "del";
    public static final String ACTION_MESSAGE_READ = "read";

    @BindView(R.id.rv_notification) RecyclerView mRvNotification;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    private View mView;
    private NotificationContract.Presenter mPresenter;
    private LinearLayoutManager linearLayoutManager;
    private List<NotificationPost> mData;
    private NotificationAdapter mAdapter;

    /**
     * Every tap, even on delete, first sends a read request. If the item was unread, it is marked
     * read locally with setReadtime and all rows are redrawn, so the unread styling goes away
     * before the action runs.
     */
    protected OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, @OnItemClickListener.ActionType int actionId) {
            final NotificationPost element = mAdapter.getItem(position);
            if (element == null) {
                return;
            }
            mPresenter.delMessage(UserRepository.getUserToken(mContext), element.getId(), ACTION_MESSAGE_READ, element);
            if (!element.getIsRead()) {
                element.setReadtime("100");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            // 0: item clicked, 1: delete clicked, 2: avatar clicked
            switch (actionId) {
                case 0:
                    // Types 2, 3, 4, 5 and 7 open the details of the attached video by its code,
                    // and type 1 opens the sender's profile. Any other type only gets the read
                    // mark.
                    switch (element.getType()) {
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                        case "7":
                            VideoDetailsActivity.showDetailsUI(mContext, element.getVideo().getCode());
                            break;
                        case "1":
                            toProfile(element);
                            break;
                    }

                    break;
                case 1:
                    mPresenter.delMessage(UserRepository.getUserToken(mContext), element.getId(), ACTION_MESSAGE_DEL, element);
                    break;
                case 2:
                    toProfile(element);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView because initView already calls the presenter.
        mPresenter = DaggerNotificationComponent.builder()
                .applicationComponent(getAppComponent())
                .notificationPresenterModule(new NotificationPresenterModule(this))
                .build()
                .getNotificationPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_notifacation, container, false);
        // Views must be bound before initView and initListener touch them.
        ButterKnife.bind(this, mView);
        initView();
        initListener();
        return mView;
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initView() {
        mStandaloneToolbar = setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black, -1);
        mStandaloneToolbar.setTitle(mContext.getString(R.string.text_title_notification));
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvNotification.setLayoutManager(linearLayoutManager);
        // First load: page 1 with the refresh spinner, not a load-more.
        mPresenter.loadNotificationData(UserRepository.getUserToken(mContext), false);
    }

    /**
     * The first call creates the adapter around the given list and wires load-more, the empty view
     * and the fade-in animation. Later calls only notify, which works because the presenter always
     * passes the same list instance the adapter already holds.
     */
    @Override
    public void showNotifications(List<NotificationPost> dataList) {
        mData = dataList;
        if (mAdapter == null) {
            mAdapter = new NotificationAdapter(dataList, onItemClickListener);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.setOnLoadMoreListener(this);
            setEmptyView();
            mRvNotification.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only tells the adapter a row went away; the presenter removes the item from the shared list
     * itself.
     */
    @Override
    public void removeElement(int position) {
        mAdapter.notifyItemRemoved(position);
    }

    /**
     * Profiles open only when the sender reports isUseful; otherwise the tap does nothing.
     */
    public void toProfile(NotificationPost element){
        if(element.getSender().isUseful()){
            ProfileActivity.show(mContext, element.getSender().getUserId());
        }
    }

    /**
     * Both spinner methods check the current state first, so repeated calls from the presenter are
     * harmless.
     */
    @Override public void showRefreProgress() {
        if (!mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override public void hideRefreProgress() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh reloads from page 1, which makes the presenter replace its list.
     */
    @Override public void onRefresh() {
        mPresenter.loadNotificationData(UserRepository.getUserToken(mContext), false);
    }

    @Override public void onLoadMoreRequested() {
        // Posted with zero delay so the presenter call runs on a later pass of the main message
        // queue, after the adapter's own load-more callback has returned.
        mRvNotification.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadNotificationData(UserRepository.getUserToken(mContext), true);
            }
        }, 0);
    }

    @Override
    public void loadmoreComplete() {
        // No null check here: load-more is only requested by an existing adapter, so mAdapter is
        // set by the time the presenter reports completion.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadmoreEnd() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadmoreFailed() {
        if (mAdapter != null) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Inflated against the list's parent to get layout params, without attaching it. Tapping the
     * empty view retries page 1. Assumes mContext is an Activity.
     */
    public void setEmptyView() {
        View emptyView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_comment_view_empty, (ViewGroup) mRvNotification.getParent(), false);
        emptyView.findViewById(R.id.rl_emptyview).setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPresenter.loadNotificationData(UserRepository.getUserToken(mContext), false);
            }
        });

        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void showError(@Nullable Error error) {

    }

    /**
     * The presenter reads this in its constructor to resolve message strings.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Static, so it reaches the fragment only through the OnItemClickListener passed in. convert
     * binds one NotificationPost to a recycled row.
     */
    protected static class NotificationAdapter extends BaseQuickAdapter<NotificationPost, BaseViewHolder> {
        private com.valvorix.video.view.OnItemClickListener mOnItemClickListener;

        public NotificationAdapter(List<NotificationPost> data, com.valvorix.video.view.OnItemClickListener onItemClickListener) {
            super(R.layout.list_item_notification, data);
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final NotificationPost item) {
            final SwipeRevealLayout sw_item = helper.getView(R.id.sw_item);
            // Rows are recycled, so a row left swiped open must be closed, without animation,
            // before it is rebound.
            sw_item.close(false);
            final View ll_rootview = helper.getView(R.id.ll_rootview);
            final TextView tv_name = helper.getView(R.id.tv_name);
            final ImageView iv_header = helper.getView(R.id.iv_header);
            final TextView tv_comment_detail = helper.getView(R.id.tv_comment_detail);
            final TextView tv_time = helper.getView(R.id.tv_time);
            final ImageView iv_pic = helper.getView(R.id.iv_pic);
            final ImageView iv_delete = helper.getView(R.id.iv_delete);
            final ImageView iv_liked = helper.getView(R.id.iv_liked);
            final ImageView iv_unread = helper.getView(R.id.iv_unread);

            // The thumbnail is hidden when the video has no first image; the same value is still
            // passed to ImageLoader below.
            iv_pic.setVisibility(TextUtils.isEmpty(item.getVideo().getImages().getFirstImageNotNull()) ? View.GONE : View.VISIBLE);
            if(item.getType().equals("5")||item.getType().equals("4")){
                iv_liked.setVisibility(View.VISIBLE);
            } else{
                iv_liked.setVisibility(View.GONE);
            }
            tv_comment_detail.setText(item.getContent());
            tv_name.setText(item.getSender().getNickname());
            // sendtime must be a numeric string; anything else makes Long.parseLong throw and the
            // row fails to bind.
            tv_time.setText(StringUtils.parseStuffTime(Long.parseLong(item.getSendtime())));
            if (!TextUtils.isEmpty(item.getSender().getAvatar())) {
                ImageLoader.loadImage(mContext, iv_header, item.getSender().getAvatar());
            } else {
                ImageLoader.loadImage(mContext, iv_header, R.drawable.ic_placeholder_user);
            }
            // Read items are greyed out and lose the unread dot; unread items use the primary and
            // secondary text colors.
            if(item.getIsRead()){
                iv_unread.setVisibility(View.GONE);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.black_hint_and_disable));
                tv_comment_detail.setTextColor(mContext.getResources().getColor(R.color.black_hint_and_disable));
            }else {
                iv_unread.setVisibility(View.VISIBLE);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.black_primary));
                tv_comment_detail.setTextColor(mContext.getResources().getColor(R.color.black_secondary));
            }
            ImageLoader.loadImage(mContext, iv_pic, item.getVideo().getImages().getFirstImageNotNull());
            // Each listener looks up the item's position in the adapter's list when clicked,
            // rather than using the bound position, so rows shifted by a deletion still report the
            // right index. The codes 0, 1 and 2 mean row, delete button and avatar.
            ll_rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mData.indexOf(item), 0);
                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mData.indexOf(item), 1);
                }
            });
            iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mData.indexOf(item), 2);
                }
            });

        }
    }
}
