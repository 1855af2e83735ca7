/*
 * Shows a horizontal row of the user's watch history, with a title and a "more" link, as the view
 * side of VideoHistoriesContract. onCreate builds the presenter through a Dagger component that is
 * given this fragment, and starts a loading event for a page code. onCreateView binds the layout
 * and an empty adapter, and onStart asks the presenter for the histories. The presenter's
 * callbacks show or hide the row, fill the adapter and close the loading event, while item and
 * "more" clicks come back through showHistoricalVideo and showMoreHistories.
 */
package com.valvorix.video.uimodule.history;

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

import com.jaldevex.me.commons.util.DateTimeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerHistoriesViewComponent;
import com.valvorix.video.di.module.HistoriesPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.adapter.LatestVideosAdapter;
import com.valvorix.video.view.widget.DividerItemDecoration;

import java.util.Date;
import java.util.List;

public class LatestHistoriesFragment extends BaseFragment implements VideoHistoriesContract.View {

    @BindView(R.id.title)
    TextView mTitleTV;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;

    private View mView;

    /**
     * Set in onAttach, which runs before onCreate, so onCreate can already read strings through
     * it.
     */
    private Context mContext;

    private LatestVideosAdapter mAdapter;

    private VideoHistoriesContract.Presenter mPresenter;

    /**
     * Video history start time span.
     */
    private static final int HISTORY_SPAN = 15;

    /**
     * Page identifier for the loading events; built once in onCreate and reused when the data
     * arrives.
     */
    private String mPageCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = DaggerHistoriesViewComponent.builder()
                .applicationComponent(getAppComponent())
                .historiesPresenterModule(new HistoriesPresenterModule(this))
                .build()
                .getVideoHistoriesPresenter();

        // Fills the formatter_app_event pattern with "account" and "home" to name this page.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "account", "home");
        // Paired with trackLoadedEvent in showHistories; if no non-empty list arrives, only this
        // start event is recorded.
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_latest_videos_container, container, false);
        // Binds the fields above; they stay null until here, which is why the view setters below
        // check for null.
        ButterKnife.bind(this, mView);
        mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history, 0, R.drawable.ic_container_navigate_next, 0);
        mTitleTV.setText(R.string.text_title_history);

        initRecyclerView();

        return mView;
    }

    private void initRecyclerView() {
        // Horizontal and not reversed: items sit left to right in one row.
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setNestedScrollingEnabled(false);

        // A fully transparent rectangle, spacing_micro in both directions, is used as the divider,
        // so items are separated by an empty gap.
        ShapeDrawable draw = new ShapeDrawable(new RectShape());
        draw.setAlpha(0);
        draw.setIntrinsicHeight(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        draw.setIntrinsicWidth(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, draw));

        // Starts with no data; showHistories fills it later through replaceAllAndNotify.
        mAdapter = new LatestVideosAdapter(getContext(), null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Set during construction, before initRecyclerView hands it to the adapter; it maps the
     * clicked position to the adapter's Video and passes that to the presenter.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            mPresenter.openHistory(mAdapter.getItem(position));
        }
    };

    private void requestHistories() {
        String startTime = DateTimeUtil.formatMills(System.currentTimeMillis(), "yyyyMMdd");
        String endTime = DateTimeUtil.formatMills(DateTimeUtil.getDaysSpanTime(new Date(), HISTORY_SPAN, true), "yyyyMMdd");
        String userToken = UserRepository.getGlobalCachedUser(getContext()).getUserToken();
        mPresenter.requestVideoHistories(userToken, "", "");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the fragment becomes visible, so the row refreshes on return; the
        // presenter drops the call if a fetch is still running.
        requestHistories();
    }

    @OnClick(R.id.more)
    public void onClick() {
        mPresenter.openMoreHistories();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Guarded because the bar is bound only in onCreateView.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEmptyHistoriesVisible(boolean visible) {
        // Hides the row when visible is true, and does nothing if the list has not been bound yet.
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showHistories(List<Video> videos) {
        // Closes the loading event opened in onCreate; the presenter calls this only for a
        // non-empty list.
        super.trackLoadedEvent(mPageCode);
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {

    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer added to an activity; the presenter then starts no
        // fetch.
        return !isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    public void showMoreHistories() {
        // Logs the list-opening analytics events, then launches MoreHistoriesActivity.
        WMAnalytics.newInstance(mContext.getString(R.string.fa_event_collect_list)).log(mContext);
        WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_collection), mContext.getString(R.string.ga_event_history_list), null);
        Intent intent = new Intent(getContext(), MoreHistoriesActivity.class);
        startActivity(intent);
    }

    @Override
    public void showHistoricalVideo(Video video) {
        // Details are opened by the video's own code.
        VideoDetailsActivity.showDetailsUI(getContext(), video.getCode());
    }
}
