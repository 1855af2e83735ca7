/*
 * Shows a user's uploaded videos in a vertical list that loads more as the user scrolls, and
 * passes item clicks and favorite actions to a presenter. The fragment builds its presenter
 * through a Dagger component in onCreate and asks for the first page in onCreateView. The
 * presenter answers through the view methods, which show data, spinners, load-more state and
 * errors. Page 0 marks a fresh load shown with the refresh spinner, while higher pages come from
 * the scroll listener and drive the adapter's load-more footer. A pull-refresh flag makes the next
 * delivered page replace the list instead of being appended to it.
 */
package com.valvorix.video.uimodule.profile;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserPublishComponent;
import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.EndlessOnScrollListener;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.subscribe.MoreActionFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

import timber.log.Timber;

public class VideosFragment extends BaseFragment implements VideosContract.View, MoreActionFragment.OnActionListener {
    /**
     * Bundle key under which newInstance stores the user id that onCreate reads back.
     */
    private static final String EXTRA_USER_ID = "user_id";

    private VideosAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    private VideosContract.Presenter mPresenter;

    private String mUserId;

    /**
     * Set by the pull-to-refresh listener so that showSubscribeVideos clears the old rows before
     * adding the next result, and reset once it has been used.
     */
    private boolean mPullRefresh;
    /**
     * Tracking key built in onCreate and reused for the loading-start, loaded and failure events
     * of this page.
     */
    private String mPageCode;

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPullRefresh = true;
            requestData(0);
        }
    };

    public static VideosFragment newInstance(String userId) {
        final VideosFragment fragment = new VideosFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreate needs it for the tracking string, and attach always comes
        // before create.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance, because getArguments() is null for a fragment
        // created any other way.
        mUserId = getArguments().getString(EXTRA_USER_ID);
        mPresenter = DaggerUserPublishComponent.builder()
                .applicationComponent(getAppComponent())
                .userPublishPresenterModule(new UserPublishPresenterModule(this))
                .build().getVideosPresenter();
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "creator", "videos");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        ButterKnife.bind(this, view);

        initRecyclerView();
        initRefreshLayout();

        // Runs each time the view is created, so a recreated view fetches page 0 again.
        requestData(0);
        return view;
    }

    private void requestData(int startPage) {
        Timber.d("request user videos %s,", mUserId);
        mPresenter.requestUserVideos(mUserId, startPage);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(CompatUtil.getColor(mContext, R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Disabled here, so the swipe gesture starts no refresh while the layout stays off, even
        // though the listener is attached.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(mContext, 80.f));
    }

    private void initRecyclerView() {
        mAdapter = new VideosAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new EndlessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The listener's page number goes straight to the presenter as the start page, so
                // any value above 0 is treated as a load-more.
                requestData(currentPage);
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPresenter.openVideo(((VideosAdapter) adapter).getItem(position));
        });
    }

    @Override
    public void showSubscribeVideos(List<Video> videos) {
        // Example: after a pull refresh with 20 rows shown and 10 returned, the 20 are cleared and
        // the list holds only the 10.
        if (mPullRefresh) {
            mPullRefresh = false;
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }

        // Logged on every delivered page, load-more pages included.
        super.trackLoadedEvent(mPageCode);

        mAdapter.addData(videos);
    }

    @Override
    public void showVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(mContext, video.getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        // Posted so it runs after any pending RecyclerView layout; the flag is inverted because
        // loadMoreEnd takes whether the footer should be gone.
        mRecyclerView.post(() -> {
            mAdapter.loadMoreEnd(!visible);
        });
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The views exist only after ButterKnife binds them in onCreateView, so a call that comes
        // before that is dropped.
        if (mRefreshLayout != null) {
            mRefreshLayout.post(() -> {
                mRefreshLayout.setRefreshing(active);
            });
        }
    }

    @Override
    public void showLoadingMoreError(Error error) {
        mRecyclerView.post(() -> {
            mAdapter.loadMoreFail();
        });
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before starting any request, so nothing is fetched once the
        // fragment is no longer added.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        super.trackLoadedFailureEvent(mPageCode);
        // The notice widget's retry action reloads from page 0.
        mNoticeWidget.displayError(error, () -> {
            requestData(0);
        });
    }

    @Override
    public void onFavorite(String videoId) {
        // Sends the cached user's token with the video id, and the presenter reports the outcome
        // as a toast.
        mPresenter.favoriteVideo(videoId, UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }

    /**
     * Static, so mContext inside refers to the adapter's own context field, not the fragment's.
     */
    static class VideosAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

        public VideosAdapter() {
            super(R.layout.list_item_profilevideo);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            final ImageView ivPic = helper.getView(R.id.iv_pic);
            ImageLoader.loadImage(mContext, ivPic, item.getEpisodePicture());

            helper.setText(R.id.tv_title, item.getTitle());

            // The view count is hidden when empty, but its text is still set from the same value.
            helper.setVisible(R.id.tv_viewnum, !TextUtils.isEmpty(item.getViews()));
            helper.setText(R.id.tv_viewnum, String.format(mContext.getString(R.string.formatter_video_views), item.getViews()));

            Timber.d("user views " + item.getViews());

            // Without a nickname the upload line is cleared.
            if (item.getUserupload() != null && !TextUtils.isEmpty(item.getUserupload().getNickname())) {
                helper.setText(R.id.tv_upload, String.format(mContext.getString(R.string.formatter_video_upload), item.getUserupload().getNickname()));
            } else {
                helper.setText(R.id.tv_upload, "");
            }

            helper.setVisible(R.id.iv_cc, item.hasSubTitles());
            // The time view is always hidden, though its text is still filled from the parsed
            // publish time.
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            helper.setText(R.id.tv_time, StringUtils.parseStuffTime(NumberUtil.parseString(item.getPublishTime())));
            helper.setVisible(R.id.tv_during, !TextUtils.isEmpty(item.getDuration()));
            helper.setText(R.id.tv_during, item.getDuration());
        }
    }
}
