/*
 * Lists the videos of one column. The fragment reads the cid and title from its arguments, builds
 * a ColumnVideoPresenter with itself as the view, and asks it for the column's videos each time
 * its view is created. The presenter answers through showProgress and showColumnVideos. These
 * drive the refresh spinner and a BaseQuickAdapter whose rows open the video detail page on click.
 */
package com.valvorix.video.uimodule.columnvideo;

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
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerColumnVideoComponent;
import com.valvorix.video.di.module.ColumnVideoPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

import timber.log.Timber;

public class ColumnVideoFragment extends BaseFragment implements ColumnVideoContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    private View mView;
    private ColumnVideoPresenter mPresenter;
    private String mCid;
    private String mTitle;
    /**
     * Created on the first result and reused afterwards, so it can outlive a recreated view.
     */
    private ColumnVideoAdapter mAdapter;

    public static ColumnVideoFragment getInstance() {
        return new ColumnVideoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match those ColumnVideoActivity.show puts in its extras; a missing key leaves
        // the field null.
        mCid = getArguments().getString("subject_cid");
        mTitle = getArguments().getString("com.valvorix.video.DATA");

        // The module is given this fragment, which the presenter receives as its
        // ColumnVideoContract.View.
        mPresenter = DaggerColumnVideoComponent.builder()
                .applicationComponent(getAppComponent())
                .columnVideoPresenterModule(new ColumnVideoPresenterModule(this))
                .build()
                .getColumnVideoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_columnvideo, container, false);
        // Binding fills mRecyclerView and mRefreshLayout, which initView and the presenter
        // callbacks use, so it has to run first.
        ButterKnife.bind(this, mView);

        initView();

        // The request runs on every view creation, after the list has its layout manager, so a
        // later result can be shown right away.
        mPresenter.requestColumnVideos(mCid);
        return mView;
    }

    private void initView() {
        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black);
        setStandaloneToolbarTitle(mTitle);
        // A pull only clears the refresh indicator; loading is started from onCreateView, not from
        // here.
        mRefreshLayout.setOnRefreshListener(() -> showProgress(false));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean isInactive() {
        // The view counts as inactive once the fragment is no longer added to its activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    /**
     * The first result builds the adapter over that list instance. Later calls hand the new list
     * to the adapter, and a recreated view gets the adapter attached again.
     */
    @Override
    public void showColumnVideos(List<Video> video) {
        if (mAdapter == null) {
            mAdapter = new ColumnVideoAdapter(video);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            // A click opens the detail page for the item's code; a position with no item is
            // ignored.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Video item = mAdapter.getItem(position);
                if (item != null) {
                    NewDetailActivity.show(mContext, item.getCode());
                }
            });
        } else {
            mAdapter.setNewData(video);
        }
        if (mRecyclerView.getAdapter() != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void showProgress(boolean isActive) {
        // The presenter turns this on before a request and off after a response or a failure.
        mRefreshLayout.setRefreshing(isActive);
    }

    /**
     * Static, so it holds no fragment reference; the mContext used in convert is the adapter's own
     * field.
     */
    private static class ColumnVideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

        public ColumnVideoAdapter(List<Video> data) {
            super(R.layout.list_item_profilevideo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            ImageLoader.loadImage(mContext, helper.<ImageView>getView(R.id.iv_pic),
                    item.getParentPicture());
            helper.setText(R.id.tv_title, item.getTitle());
            // The view-count label is hidden when getViews() is null or empty, but its text is
            // still set on every bind because rows are recycled.
            helper.setVisible(R.id.tv_viewnum, !TextUtils.isEmpty(item.getViews()));
            helper.setText(R.id.tv_viewnum, String.format(mContext.getString(R.string.formatter_video_views),
                    item.getViews()));
            Timber.d("user views " + item.getViews());
            // The uploader line is filled when there is an uploader with a non-empty nickname,
            // and cleared otherwise.
            if (item.getUserupload() != null && !TextUtils.isEmpty(item.getUserupload().getNickname())) {
                helper.setText(R.id.tv_upload, String.format(mContext.getString(R.string.formatter_video_upload),
                        item.getUserupload().getNickname()));
            } else {
                helper.setText(R.id.tv_upload, "");
            }

            helper.setVisible(R.id.iv_cc, item.hasSubTitles());

            // The time label is always gone; its text is still computed from the publish time.
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            helper.setText(R.id.tv_time, StringUtils.parseStuffTime(
                    NumberUtil.parseString(item.getPublishTime())));
            // As with the view count, the duration label hides when its string is null or empty.
            helper.setVisible(R.id.tv_during, !TextUtils.isEmpty(item.getDuration()));
            helper.setText(R.id.tv_during, item.getDuration());
        }
    }
}
