/*
 * Shows a list of videos with pull-to-refresh and endless paging. The fragment builds its
 * presenter through a Dagger component with itself as the view. It reads the title and discover
 * flag from its arguments and starts the first page load when its view is created.
 * Swipe-to-refresh and the adapter's load-more callback both call the same presenter request,
 * differing only in the load-more flag, and the presenter answers through the show and load-more
 * methods here. Tapping a row opens the detail screen for that video's code.
 */
package com.valvorix.video.uimodule.shownow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerShowNowComponent;
import com.valvorix.video.di.module.ShowNowPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

public class ShowingNowFragment extends BaseFragment implements ShowNowContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private View mView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private ShowNowPresenter mPresenter;
    private boolean mIsDiscover;
    private String mTitle;

    public static ShowingNowFragment getInstance() {
        return new ShowingNowFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component gets this fragment as the view, so the presenter calls back into it. It is
        // built in onCreate so the presenter exists before onCreateView requests data.
        mPresenter = DaggerShowNowComponent.builder().applicationComponent(getAppComponent())
                .showNowPresenterModule(new ShowNowPresenterModule(this))
                .build()
                .getShowNowPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_showingnow, container, false);
        ButterKnife.bind(this, mView);
        // Arguments must be set, since a missing bundle would throw here; an absent IS_DISCOVER
        // reads as false.
        Bundle bundle = getArguments();
        mIsDiscover = bundle.getBoolean(ShowingNowActivity.IS_DISCOVER);
        mTitle = bundle.getString(ShowingNowActivity.TITLE);

        initView();
        initRecyclerView();
        mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), mIsDiscover, false);
        return mView;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initView() {
        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black);
        setStandaloneToolbarTitle(mTitle);
    }

    @Override
    public void onRefresh() {
        mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), mIsDiscover, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the request to a later turn of the main thread instead of running it
        // inside the adapter's own load-more callback.
        mRecyclerView.post(() -> mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), mIsDiscover, true));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position is read back from the adapter, whose items are the presenter's
        // list.
        NewDetailActivity.show(mContext, mAdapter.getItem(position).getCode());
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void showVideos(List<Video> videos, boolean isDiscover) {
        // The adapter and its load-more and click listeners are created on the first result only.
        // Later results arrive in the same list the presenter keeps changing, so a full change
        // notification is enough.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(videos);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mAdapter.setOnItemClickListener(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showProgress(boolean b) {
        mRefreshLayout.setRefreshing(b);
    }

    @Override
    public void loadMoreEnd() {
        // Before the first result there is no adapter, so load-more signals are dropped.
        if (mAdapter != null)
            mAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreComplete() {
        if (mAdapter != null)
            mAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFailed() {
        if (mAdapter != null)
            mAdapter.loadMoreFail();
    }

    @Override
    public boolean isInactive() {
        // Reports inactive once the fragment is detached, which makes the presenter skip new
        // requests.
        return !isAdded();
    }

    private static class MyAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

        public MyAdapter(List<Video> data) {
            super(R.layout.list_item_showingnow, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            helper.setText(R.id.tv_title, item.getTitle());
            // Joins release date, region and duration with " | " separators.
            helper.setText(R.id.tv_region, StringUtils.appendCharactor(item.getReleaseDate(), " | ", item.getRegion(), " | ", item.getDuration()));
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.imageview), item.getParentPicture());
            SpannableString spanText = new SpannableString(item.getRating());
            // Draws the first character of the rating at 1.5 times the text size, so the rating
            // needs at least one character for this span.
            spanText.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.ration, spanText);
        }
    }
}
