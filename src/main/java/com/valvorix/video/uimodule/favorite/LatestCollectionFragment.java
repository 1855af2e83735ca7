/*
 * Shows a horizontal row of the user's collected videos, with a title and a "more" link, as the
 * view side of MyCollectionsContract. onCreate builds the presenter through a Dagger component
 * that is given this fragment. onCreateView binds the layout and sets up an empty adapter, and
 * onStart asks the presenter for the list using the cached user's token. The presenter answers
 * through setProgressIndicator, setEmptyVisible and showCollections, and sends item and "more"
 * clicks back through showCollectedVideo and showMoreCollections, which start the next activities.
 */
package com.valvorix.video.uimodule.favorite;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerMyCollectionsViewComponent;
import com.valvorix.video.di.module.MyCollectionsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.adapter.LatestVideosAdapter;
import com.valvorix.video.view.widget.DividerItemDecoration;

import java.util.List;

public class LatestCollectionFragment extends BaseFragment implements MyCollectionsContract.View {

    /**
     * Built in onCreate; every load and click goes through it, so it must exist before onStart and
     * before any item is clicked.
     */
    private MyCollectionsContract.Presenter mPresenter;

    private LatestVideosAdapter mAdapter;
    private View mView;
    /**
     * Kept from onAttach, which runs before onCreate, so requestMyCollections and
     * showMoreCollections can read strings and the cached user through it.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The module receives this fragment as the View, so the presenter's results come back to
        // the methods below.
        mPresenter = DaggerMyCollectionsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .myCollectionsPresenterModule(new MyCollectionsPresenterModule(this))
                .build()
                .getMyCollectionsPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_latest_videos_container, container, false);
        // Fills the @BindView fields declared below; they are null until this runs, so the title
        // and list setup must come after it.
        ButterKnife.bind(this, mView);
        mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection, 0, R.drawable.ic_container_navigate_next, 0);
        mTitleTV.setText(R.string.text_title_favorite);

        initRecyclerView();

        return mView;
    }

    @BindView(R.id.title)
    TextView mTitleTV;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;

    private void initRecyclerView() {
        // Horizontal and not reversed: items sit left to right in one row.
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);
        // Keeps this row's scrolling from being passed to a nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // A fully transparent rectangle, spacing_micro wide and high, serves as the divider, so
        // items are separated by an empty gap and not a visible line.
        ShapeDrawable draw = new ShapeDrawable(new RectShape());
        draw.setAlpha(0);
        draw.setIntrinsicHeight(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        draw.setIntrinsicWidth(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, draw));

        // Starts with no data; showCollections fills it later through replaceAllAndNotify.
        mAdapter = new LatestVideosAdapter(getContext(), null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Set during construction, so it already exists when initRecyclerView passes it to the
     * adapter. It reads mPresenter and mAdapter only when a click happens, and maps the position
     * back to the adapter's Video before handing it on.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            mPresenter.openCollectedVideo(mAdapter.getItem(position));
        }
    };

    /**
     * Reads the token of the globally cached user on each call; the presenter decides whether a
     * request actually goes out.
     */
    private void requestMyCollections() {
        String userToken = UserRepository.getGlobalCachedUser(mContext).getUserToken();
        mPresenter.requestCollections(userToken);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the fragment becomes visible, so coming back to the screen refreshes the
        // row; a call made while a load is still pending is dropped by the presenter.
        requestMyCollections();
    }

    @OnClick(R.id.more)
    public void onClick() {
        mPresenter.openMoreCollections();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Guarded because the bar is bound only in onCreateView.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Hides the whole row when visible is true, meaning there is nothing to show.
        mRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCollections(List<Video> videos) {
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showMoreCollections() {
        // Records the list-opening event twice, once with value "1" and once as a GA event, before
        // MoreCollectionsActivity is opened.
        WMAnalytics.newInstance(mContext.getString(R.string.fa_event_collect_list)).value("1").log(mContext);
        WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_collection), mContext.getString(R.string.ga_event_collection_list), null);
        Intent intent = new Intent(getActivity(), MoreCollectionsActivity.class);
        startActivity(intent);
    }

    @Override
    public void showCollectedVideo(Video video) {
        // Details are opened by the video's parent code, not its own code.
        VideoDetailsActivity.showDetailsUI(getContext(), video.getParentCode());
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {

    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer added to an activity; the presenter starts no fetch
        // then.
        return !isAdded();
    }
}
