/*
 * Shows downloaded series in a list, lets the user open one or enter an edit mode to select and
 * delete entries, and shows how much device storage is in use. onCreate builds the presenter
 * through a Dagger component with this fragment as its view. onResume asks the presenter for all
 * downloads and refreshes the storage bar, and the presenter answers through the
 * DownloadSeriesContract.View methods such as showAllDownloads, setEmptyDownloadsVisibility,
 * showRemoveSeries and updateEditMode. Menu items and the select-all and delete buttons pass user
 * actions to the adapter or the presenter, and each delete is confirmed in a dialog first. The
 * inflated view is kept in mView and reused across onCreateView calls.
 */
package com.valvorix.video.uimodule.download;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDownloadViewerViewComponent;
import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Series;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.localplayer.LocalPlayerActivity2;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.view.widget.TextProgressBar;

import java.util.List;

/**
 * Display a list of downloaded videos.
 */

public class DownloadsViewerFragment extends BaseFragment implements DownloadSeriesContract.View,
        CommonDialogFragment.OnReactListener {

    /**
     * Bound views are filled in when ButterKnife.bind runs in onCreateView, and they stay null
     * before that.
     */
    @BindView(R.id.rv_download)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_memory_size)
    TextProgressBar mSizeProgressBar;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.header)
    RecyclerViewHeader mHeader;

    /**
     * Holds the select-all and delete buttons, and takes the storage bar's place while edit mode
     * is on and the list has items.
     */
    @BindView(R.id.button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.select_all)
    Button mSelectAll;

    private DownloadsAdapter mAdapter;
    /**
     * Created in onCreate; loading and every user action go through it.
     */
    private DownloadSeriesContract.Presenter mPresenter;
    /**
     * Optional callback that runs before the clear-all delete is handed to the presenter.
     */
    private OnDownloadingDeleteListener mDeleteAllListener;
    /**
     * Cached root view, so a later onCreateView returns the hierarchy that is already bound
     * instead of inflating and binding again.
     */
    private View mView;
    /**
     * Event key built from formatter_app_event with "download" and "all_downloaded"; it pairs the
     * loading-start event sent here with the loaded event sent in showAllDownloads.
     */
    private String mPageCode;

    public static DownloadsViewerFragment newInstance() {
        return new DownloadsViewerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the edit menu never appears.
        setHasOptionsMenu(true);

        // The module receives this fragment as the contract's view, which lets the presenter call
        // back into it.
        mPresenter = DaggerDownloadViewerViewComponent
                .builder()
                .applicationComponent(getAppComponent())
                .downloadViewerPresenterModule(new DownloadViewerPresenterModule(this))
                .build()
                .getDownloadViewerPresenter();

        mPageCode =  String.format(mContext.getString(
                R.string.formatter_app_event), "download", "all_downloaded");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate and bind only the first time, so the toolbar and RecyclerView setup also run
        // only once, even when the view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_downloadviewer, container, false);
            ButterKnife.bind(this, mView);

            setupToolbar(mView, true);
            setToolbarTitle(getString(R.string.text_title_download_viewer), Gravity.CENTER);
            initRecyclerView();
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up downloads that changed while the screen was away.
        requestDownloads();
        updateStorageProgress();
    }

    private void requestDownloads() {
        mPresenter.requestAllDownloads();
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHeader.attachTo(mRecyclerView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // The adapter starts with no data, and items arrive through showAllDownloads.
        mAdapter = new DownloadsAdapter(R.layout.list_item_video_4, null);

        // Child clicks come from the content view registered in the adapter's bind; in edit mode
        // they are ignored so that taps only change selection.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!mAdapter.isEditMode()) {
                mPresenter.openSeries(mAdapter.getItem(position));
            }
        });

        // The adapter reports true when every row becomes checked and false when none are, and
        // this keeps the select-all flag and the button label in step with that.
        mAdapter.setOnSelectModeChangedListener((mode) -> {
            mAdapter.adjustSelectMode(mode);
            mSelectAll.setText(mode ? getString(R.string.action_unselect_all) :
                    getString(R.string.action_select_all));
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows the free and total space of the app storage path as text, and the used share as the
     * bar's percentage.
     */
    private void updateStorageProgress() {
        String storagePath = FileStorage.getAppStorageFilePath(mContext);
        // With no storage path, the bar reads 0B of 0B and stays empty.
        if (storagePath == null) {
            mSizeProgressBar
                    .setText(String.format(getString(R.string.formatter_space_size),
                            "0B", "0B"));
            mSizeProgressBar.setProgress(0);
        } else {
            double availableStorage = FileUtil.getAvailableStorageInBytes(storagePath);
            double totalStorage = FileUtil.getTotalStorageInBytes(storagePath);

            mSizeProgressBar
                    .setText(String.format(getString(R.string.formatter_space_size),
                            FileUtil.getAvailableStorage(mContext, storagePath),
                            FileUtil.getTotalStorage(mContext, storagePath)));

            // Used percent = (total - available) * 100 / total, truncated to an int; for example,
            // 32 GB total with 8 GB free gives 24 * 100 / 32 = 75.
            mSizeProgressBar.setProgress((int) ((totalStorage - availableStorage) * 100.0
                    / totalStorage));
        }
    }

    /**
     * Entry point for outside callers to reload the list through the presenter.
     */
    public void updateDownloadView() {
        requestDownloads();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showAllDownloads(List<Series> allDownloadSeries) {
        // Closes the loading event started in onCreate.
        super.trackLoadedEvent(mPageCode);
        // Undoes the GONE set by setEmptyDownloadsVisibility after an earlier empty result.
        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        // Clearing and notifying before adding makes the list show only the new result instead of
        // adding to the old rows.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addData(allDownloadSeries);
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added by the host or the superclass, so only menu_edit's
        // items show.
        menu.clear();
        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public void setEmptyDownloadsVisibility(int visibility) {
        mNoticeWidget.setVisibility(visibility);
        // Only VISIBLE hides the list; showAllDownloads makes it visible again.
        if (visibility == View.VISIBLE) {
            mNoticeWidget.displayError(
                    new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_EMPTY_DOWNLOADS), null);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Clear-all is confirmed through CommonDialogFragment, and its positive answer arrives
            // at onDialogPositiveClick.
            case R.id.action_clear:
                CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(),
                        mContext.getString(R.string.message_prompting_clear_all_histories));
                break;
            case R.id.action_edit:
                mPresenter.onEdit();
                break;
        }

        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.select_all, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                mAdapter.onSelectAll();
                break;
            case R.id.delete:
                // The dialog opens only when at least one row is checked, and -1 makes it delete
                // the selection rather than a single position.
                if (mAdapter.getSelectedVideos().size() > 0) {
                    showDeleteDialog(-1);
                }
                break;
        }
    }

    private void updateCheckedStatus(boolean editMode) {
        // Leaving edit mode with an empty list only shows a toast and leaves the visibility as it
        // was; otherwise the buttons show only in edit mode with items, and the storage bar shows
        // in every other case.
        if (!editMode && mAdapter.getItemCount() == 0) {
            Toast.makeText(getContext(), R.string.message_no_cached_videos, Toast.LENGTH_SHORT).show();
        } else {
            if (editMode && mAdapter.getItemCount() > 0) {
                mButtonLayout.setVisibility(View.VISIBLE);
                mSizeProgressBar.setVisibility(View.GONE);
            } else {
                mButtonLayout.setVisibility(View.GONE);
                mSizeProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSeries(Series series) {
        SeriesVideoActivity.show(getActivity(), series.getVideos());
    }

    @Override
    public void showDownloadedVideo(Video video) {
        LocalPlayerActivity2.show(mContext, video.getCode());
    }

    @Override
    public void showRemoveSeries(Series series) {
        // Removing the last row switches to the empty notice and hides the list.
        mAdapter.notifyDataRemoved(series);
        if (mAdapter.getItemCount() <= 0) {
            setEmptyDownloadsVisibility(View.VISIBLE);
        }

        // Sends the deleted series title as an analytics event.
        WMAnalytics.trackWithGA(mContext, R.string.ga_category_download, R.string.ga_event_download_delete,
                series.getTitle());
    }

    @Override
    public void updateEditMode() {
        // Toggling off also clears the selection; the buttons and the storage bar then follow the
        // new mode.
        mAdapter.adjustEditMode();
        updateCheckedStatus(mAdapter.isEditMode());
    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer attached to an activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        mNoticeWidget.displayError(error, null);
    }

    public void setOnDownloadingDeleteListener(OnDownloadingDeleteListener listener) {
        this.mDeleteAllListener = listener;
    }

    /**
     * Positive answer of the clear-all dialog: the outside listener runs first, and then the
     * presenter receives the adapter's whole data list.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        if (mDeleteAllListener != null) {
            mDeleteAllListener.onDeleted();
        }

        mPresenter.onDeleteAllSeries(mAdapter.getData());
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    /**
     * A position of 0 or more deletes that one series, and any negative value deletes the current
     * selection.
     */
    private void showDeleteDialog(int position) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.message_sure_to_delete)
                .setNegativeButton(getString(R.string.action_cancel_no_translate), null)
                .setPositiveButton(getString(R.string.action_sure), (dialog, i) -> {
                    if (position >= 0) {
                        mPresenter.onDeleteSeries(mAdapter.getItem(position));
                    } else {
                        mPresenter.deleteSelected(mAdapter.getSelectedVideos());
                    }
                })
                .show();
    }

    public boolean onBackPressed() {
        boolean handled = false;
        // Returns true only when this back press was used to leave edit mode.
        if (mAdapter.isEditMode()) {
            updateEditMode();
            handled = true;
        }

        return handled;
    }

    /**
     * Show all downloaded videos.
     */
    private static class DownloadsAdapter extends MultiChoiceAdapter<Series> {

        /**
         * data may be null, so the list starts empty.
         */
        public DownloadsAdapter(@LayoutRes int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Fills in the title, a subtitle with the readable total size and the video count, and the
         * poster. Swipe drag is locked so rows cannot be swiped open, and the content view is
         * registered so its taps reach the fragment's child-click listener.
         */
        @Override
        protected void bind(BaseViewHolder helper, Series item) {
            super.bind(helper, item);
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.subtitle, String.format(mContext.getString(
                    R.string.formatter_size_and_count), StringUtils
                    .byte2Superior(mContext, item.getTotalSize()),
                    item.getVideos().size()));
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.poster),
                    item.getSeriesPicture());
            SwipeRevealLayout srLayout = helper.getView(R.id.swipe_reveal_layout);
            srLayout.setLockDrag(true);

            helper.addOnClickListener(R.id.content);
        }

        @Override
        protected int getCheckedViewId() {
            return R.id.checkbox;
        }

        /**
         * Removes the row matching by code, and does nothing when no match is found.
         */
        private void notifyDataRemoved(Series series) {
            int position = indexOf(series);
            if (position != -1) {
                remove(position);
            }
        }

        /**
         * A series matches on code through TextUtils.equals, which also treats two null codes as
         * equal; the result is -1 when no data item matches.
         */
        public int indexOf(Series series) {
            List<Series> targets = getData();
            for (Series st : targets) {
                if (TextUtils.equals(st.getCode(), series.getCode())) {
                    return targets.indexOf(series);
                }
            }
            return -1;
        }
    }

    /**
     * Set through setOnDownloadingDeleteListener and called when clear-all is confirmed.
     */
    public interface OnDownloadingDeleteListener {
        void onDeleted();
    }
}
