/*
 * Shows the signed-in user's watched videos in a vertical list and lets the user clear them.
 * onCreate builds the presenter through a Dagger component, and onCreateView binds the views and
 * requests the history. The presenter then calls back through the View methods to switch the
 * progress indicator, fill the list, or show the empty notice or an error. Clearing takes two
 * steps: the menu action asks the presenter without force, the presenter asks for a confirmation
 * dialog, and the dialog's positive button repeats the request with force. Page analytics start in
 * onCreate and are closed in showNextGroupHistories or showError.
 */
package com.valvorix.video.uimodule.history;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerMoreHistoriesViewComponent;
import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.favorite.MoreVideosAdapter;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.Date;
import java.util.List;

public class MoreHistoriesFragment extends BaseFragment implements MoreHistoriesContract.View, CommonDialogFragment.OnReactListener {
    private MoreHistoriesContract.Presenter mPresenter;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private View mView;
    private MoreVideosAdapter mAdapter;

    private Context mContext;
    /**
     * Analytics page key, formatted once in onCreate and reused by every tracking call.
     */
    private String mPageCode;

    public static MoreHistoriesFragment newInstance() {
        MoreHistoriesFragment fragment = new MoreHistoriesFragment();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The module receives this fragment as the view, and the presenter's constructor reads
        // getContext from it; the fragment is already attached at this point.
        mPresenter = DaggerMoreHistoriesViewComponent.builder()
                .applicationComponent(getAppComponent())
                .moreHistoriesPresenterModule(new MoreHistoriesPresenterModule(this))
                .build()
                .getMoreHistoriesPresenter();

        // mContext is already set here because onAttach runs before onCreate.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "account", "histories");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_more_histories, container, false);

        setupToolbar(mView, true);
        setToolbarTitle(getString(R.string.text_title_history), Gravity.CENTER);

        // Binding must come after inflation and before initRecyclerView and requestHistories,
        // which both use the bound views.
        ButterKnife.bind(this, mView);

        initRecyclerView();

        requestHistories();

        return mView;
    }

    /**
     * Also used as the retry action of the error notice; it expects a cached signed-in user,
     * because the token is read straight from it.
     */
    final void requestHistories() {
        final long currentMills = System.currentTimeMillis();
        final String endTime = DateTimeUtil.formatMills(currentMills, "yyyyMMdd");
        final String startTime = DateTimeUtil.formatMills(DateTimeUtil.getDaysSpanTime(new Date(currentMills), 15, true), "yyyyMMdd");

        // The whole history is requested, without a time range.
        mPresenter.requestVideoHistories(UserRepository.getGlobalCachedUser(getContext()).getUserToken(), "", "");
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        // The list's own size does not depend on its items, so RecyclerView can skip re-measuring
        // itself when items change.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        // The adapter starts without items; showNextGroupHistories fills it.
        mAdapter = new MoreVideosAdapter(getContext(), null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The progress bar and the list never show together; one is visible while the other is
        // gone.
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEmptyVisibility(int visibility) {
        // VISIBLE shows the empty-history notice with no retry action, and any other value clears
        // the notice by passing null.
        mNoticeWidget.displayError(visibility == View.VISIBLE ? new Error(Error.ERROR_EMPTY_HISTORY) : null, null);
    }

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            // The action argument is ignored; any click opens the item at the clicked position.
            mPresenter.openHistory(mAdapter.getItem(position));
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_histories, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // First step of clearing: without force, the presenter only asks for confirmation.
                requestClearHistories(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void requestClearHistories(boolean force) {
        // When no items are shown, a toast replaces the request, so neither the dialog nor the
        // delete call happens; this also applies after a clear has emptied the list.
        if (mAdapter.getItemCount() == 0) {
            NoticeUtil.toastShort(getContext(), R.string.message_empty_histories);
        } else {
            // The token here comes from UserRepository.getUserToken, not from the cached user
            // object used by requestHistories.
            mPresenter.requestClearHistories(force, UserRepository.getUserToken(mContext));
        }
    }

    @Override
    public void showWatchedVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(getContext(), video.getCode());
    }

    @Override
    public void setLoadMoreHistoriesIndicator(boolean active) {
    }

    @Override
    public void showNextGroupHistories(List<Video> videos) {
        super.trackLoadedEvent(mPageCode);
        // Replaces the whole list rather than appending to it, so the empty list sent after
        // clearing empties the screen.
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showLoadNextGroupError(Error e) {
    }

    @Override
    public void alertClearingHistories() {
        // Asks the user to confirm the clear; onDialogPositiveClick below repeats the request with
        // force set.
        CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(), mContext.getString(R.string.message_prompting_clear_all_histories));
    }

    @Override
    public boolean isInactive() {
        // The view counts as inactive once the fragment is no longer added, and then
        // requestVideoHistories returns early.
        return !isAdded();
    }

    @Override
    public void showError(Error e) {
        // Records a load failure on every call, including the showError(null) calls the presenter
        // makes to reset errors before each request.
        super.trackLoadedFailureEvent(mPageCode);
        // The retry action reloads the full history.
        mNoticeWidget.displayError(e, () -> requestHistories());
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Second step of clearing: force skips the confirmation, but the empty-list check in
        // requestClearHistories still applies.
        requestClearHistories(true);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
