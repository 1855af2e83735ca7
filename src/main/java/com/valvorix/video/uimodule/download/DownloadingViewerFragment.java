/*
 * Shows the videos that are still downloading, with each row's progress, speed and status, plus
 * controls to start or pause them all, select rows and delete them. The fragment is the View of a
 * presenter built through Dagger in onCreate. User actions go to that presenter: row taps, the
 * edit menu, the controller button and the confirmed delete. The presenter answers through the
 * show and set methods. Each onResume asks for the full list, which replaces the adapter's data;
 * later per-video updates arrive through notifyVideoChanged with the Video as payload, so only the
 * status widgets of that row are redrawn.
 */
package com.valvorix.video.uimodule.download;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDownloadingViewerComponent;
import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.DownloadStateButton;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

/**
 * Plays three roles at once: the presenter's view, the listener for the adapter's select-mode
 * changes, and the listener for the delete confirmation dialog.
 */
public class DownloadingViewerFragment extends BaseFragment
        implements DownloadingViewerContract.View, MultiChoiceAdapter.OnSelectModeChangedListener, CommonDialogFragment.OnReactListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar; //Loading
    @BindView(R.id.controller)
    TextView mController;
    @BindView(R.id.select_all)
    TextView mSelectAll;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.button_layout)
    RelativeLayout mButtonLayout;

    /**
     * Assigned in onCreate; every later callback and click handler relies on it being set.
     */
    private DownloadingViewerContract.Presenter mPresenter;

    private DownloadingAdapter mAdapter;

    /**
     * Event code formatted from a string resource with "download" and "ongoing"; it tags both the
     * loading-start event in onCreate and the loaded event in showAllDownload.
     */
    private String mPageCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter module is handed this fragment, which is how the presenter reaches the
        // View methods below.
        mPresenter = DaggerDownloadingViewerComponent.builder()
                .applicationComponent(getAppComponent())
                .downloadingViewerPresenterModule(new DownloadingViewerPresenterModule(this))
                .build()
                .getDownloadingViewerPresenter();

        mPageCode = String.format(mContext.getString(R.string.formatter_app_event),
                "download", "ongoing");

        trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading_viewer, container, false);
        // Binding must come before setupToolbar and initRecyclerView, because both use the bound
        // views.
        ButterKnife.bind(this, view);

        setupToolbar(view, true);
        setToolbarTitle(getString(R.string.text_title_download),
                Gravity.CENTER);

        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(divider);
        // With no item animator, rows do not animate on the frequent notifyItemChanged calls that
        // carry download progress.
        mRecyclerView.setItemAnimator(null);

        // Starts with no data; the list is filled by showAllDownload once the presenter answers
        // requestAllDownloading.
        mAdapter = new DownloadingAdapter(R.layout.list_item_downloading_swipe, null);
        // A tap on a row's content view (registered in bind) starts or pauses that one video, but
        // is ignored while the adapter is in edit mode.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!mAdapter.isEditMode()) {
                mPresenter.onDownloadOperating(mAdapter.getItem(position));
            }
        });
        mAdapter.setOnSelectModeChangedListener(this);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu before inflating, so the menu holds only the
        // entries from menu_edit.
        menu.clear();

        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                // The presenter receives the whole current list; the edit toggle itself comes back
                // through onEditMode, and showEmptyEdit exists for the case with nothing to edit.
                mPresenter.onEditVideo(mAdapter.getData());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAllDownload(List<Video> videos) {
        trackLoadedEvent(mPageCode);

        // Old rows are cleared and the view told before addData, so each reload replaces the list
        // instead of appending to it.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addData(videos);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyDownloadsVisibility(int visibility) {
        // The controller is the inverse of the empty notice: when the empty state is VISIBLE the
        // controller is GONE. Any other visibility passes a null error, which clears the notice.
        mController.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        mNoticeWidget.displayError(
                visibility == View.VISIBLE
                        ? new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_EMPTY_DOWNLOADING) : null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onViewPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onViewResume();
        // The list is requested again on every resume, so coming back to the screen rebuilds it
        // through showAllDownload.
        mPresenter.requestAllDownloading();
    }

    @Override
    public void showDownloadStateChanged(Video video) {
        mAdapter.notifyVideoChanged(video);
    }

    @OnClick({R.id.controller, R.id.delete, R.id.select_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.controller:
                // The button's selected flag is set by showPauseOrResume. For example, after
                // showPauseOrResume(true) it reads "start all" and is selected, so true goes to
                // the presenter along with every video in the list.
                mPresenter.onDownloadOperating(mAdapter.getData(), v.isSelected());
                break;
            case R.id.select_all: {
                mAdapter.onSelectAll();
            }
            break;
            case R.id.delete: {
                String message = getString(R.string.message_sure_to_delete);
                // Deleting needs confirmation; the dialog is shown in the child fragment manager,
                // and the answer arrives in onDialogPositiveClick or onDialogNegativeClick.
                CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(), message);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void showRemoveEpisode(Video video) {

        // Rows are found by video code. When the last row goes, the empty notice is shown, which
        // also hides the controller.
        mAdapter.notifyVideoRemoved(video);

        WMAnalytics.trackWithGA(mContext, R.string.ga_category_download,
                R.string.ga_event_download_delete, video.getTitle());
        if (mAdapter.getItemCount() == 0) {
            setEmptyDownloadsVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPauseOrResume(boolean pause) {
        mController.setSelected(pause);
        // The text names the action the next tap will take: when downloads are paused the button
        // offers "start all", otherwise "pause all".
        if (pause) {
            mController.setText(R.string.action_start_all);
        } else {
            mController.setText(R.string.action_pause_all);
        }

        mController.setSelected(pause);
    }

    @Override
    public void onEditMode() {
        mAdapter.adjustEditMode();

        boolean editMode = mAdapter.isEditMode();
        // The controller is hidden both in edit mode and when the list is empty; the button layout
        // holding delete and select-all appears only in edit mode.
        mController.setVisibility(editMode || mAdapter.getData().isEmpty()
                ?
                View.GONE : View.VISIBLE);
        mButtonLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyEdit(boolean isAll) {
        NoticeUtil.toastShort(mContext, R.string.message_no_caching_videos);
    }

    @Override
    public boolean isInactive() {
        // Reports the fragment as inactive once it is no longer added, which lets the presenter
        // check this before touching views.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        if (error != null) {
            int message;
            // The two incompatibility codes become short toasts. Any other code is shown in the
            // notice widget and returns early, skipping the toast. A null error clears the notice.
            switch (error.errorCode()) {
                case com.valvorix.video.model.api.Error.ERROR_INCOMPATIBLE_DOWNLOADING_HANDLE:
                    message = R.string.message_error_handle_downloading;
                    break;
                case com.valvorix.video.model.api.Error.ERROR_INCOMPATIBLE_DELETE_VIDEO:
                    message = R.string.message_unsupported_videos_delete;
                    break;
                default:
                    mNoticeWidget.displayError(error, null);
                    return;
            }

            NoticeUtil.toastShort(mContext, message);
        } else {
            mNoticeWidget.displayError(null, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onUnsubscribe();
    }

    @Override
    public void onSelectModeChange(boolean isModeSelected) {
        mAdapter.adjustSelectMode(isModeSelected);
        // The label offers the opposite action: while select mode is on it reads "unselect all".
        mSelectAll.setText(isModeSelected ?
                getString(R.string.action_unselect_all) : getString(R.string.action_select_all));
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Only the rows currently selected in the adapter are deleted, and only after the user
        // confirms.
        mPresenter.onDeleteDownloads(mAdapter.getSelectedVideos());
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Nothing.
    }

    /**
     * Multi-choice list of Video rows with a checkbox per row; rows are matched by video code
     * rather than by object identity.
     */
    private static class DownloadingAdapter extends MultiChoiceAdapter<Video> {

        public DownloadingAdapter(@LayoutRes int layoutResId,
                                  List data) {
            super(layoutResId, data);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
            SwipeRevealLayout swipeLayout = holder.getView(R.id.srl_download);
            // Doubling the minimum fling velocity means a swipe must be flung twice as fast before
            // the layout snaps.
            swipeLayout.setMinFlingVelocity(swipeLayout.getMinFlingVelocity() * 2);
            return holder;
        }

        @Override
        protected void bind(BaseViewHolder helper, Video item) {
            super.bind(helper, item);

            SwipeRevealLayout swipeLayout = helper.getView(R.id.srl_download);
            // The bind helper is keyed by video code so each recycled row keeps the open or closed
            // state of its own video; the drag is then locked, so rows cannot be swiped by hand.
            mViewBindHelper.bind(swipeLayout, item.getCode());
            swipeLayout.setLockDrag(true);

            TextView title = helper.getView(R.id.title);
            title.setText(item.getTitle());
            updateDownloadProgress(helper, item);
            updateSpeed(helper, item);

            updateDownloadStatusButton(helper, item.getDownloadStatus());

            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.image),
                    item.getEpisodePicture());

            // Registers the content view as a child click target, which feeds the item child click
            // listener set in initRecyclerView.
            helper.addOnClickListener(R.id.content);
        }

        @Override
        protected void bind(BaseViewHolder helper, Video item, List payloads) {
            // Partial rebind: reads only the first payload and acts only if it is a Video. It then
            // refreshes status, progress and speed, leaving the title, image and swipe state as
            // they were.
            Object payload = payloads.get(0);
            if (payload instanceof Video) {
                Video video = (Video) payload;
                updateDownloadStatusButton(helper, video.getDownloadStatus());
                updateDownloadProgress(helper, video);
                updateSpeed(helper, video);
            }
        }

        @Override
        protected int getCheckedViewId() {
            return R.id.checkbox;
        }

        /**
         * Updates bring new Video objects, so matching is by code; returns -1 when no row has that
         * code.
         */
        private int indexOf(Video video) {
            List<Video> data = getData();
            for (Video v : data) {
                if (TextUtils.equals(v.getCode(), video.getCode())) {
                    return data.indexOf(v);
                }
            }
            return -1;
        }

        public void notifyVideoChanged(Video payloadsVideo) {
            int index = indexOf(payloadsVideo);
            if (index != -1) {
                // The stored item is swapped for the incoming one so a later full bind shows fresh
                // data; a video whose code is not listed is ignored.
                getData().remove(index);
                getData().add(index, payloadsVideo);
                notifyItemChanged(index, payloadsVideo);
            }
        }

        public void notifyVideoRemoved(Video toRemovedVideo) {
            int index = indexOf(toRemovedVideo);
            if (index >= 0) {
                remove(index);
            }
        }

        private void updateSpeed(BaseViewHolder helper, Video video) {
            // Total size is always shown. The second line depends on status: 2 shows the current
            // speed, 5 shows an error message, and any other status leaves it blank.
            helper.setText(R.id.text,
                    StringUtils.byte2Superior(mContext, video.getTotalSize()));

            TextView speedTV = helper.getView(R.id.text2);
            int status = video.getDownloadStatus();
            // 2: downloading, 5: error
            if (status == 2) {
                speedTV.setText(StringUtils.formatSpeed(mContext, video.getDownloadSpeed()));
            } else if (status == 5) {
                speedTV.setText(R.string.message_error_download_no_rate_selected);
            } else {
                speedTV.setText("");
            }
        }

        private void updateDownloadProgress(BaseViewHolder helper, Video video) {
            int status = video.getDownloadStatus();
            int downloadedPercent = video.getDownloadProgress();

            ProgressBar progressBar = helper.getView(R.id.progress);
            progressBar.setVisibility(View.VISIBLE);
            // While downloading (status 2) the percent is drawn as primary progress on the blue
            // drawable. In every other status it moves to secondary progress on the default
            // drawable with primary set to 0. For example, a video paused at 40 shows secondary 40
            // and primary 0.
            if (status == 2) {
                progressBar.setProgressDrawable(CompatUtil.getDrawable(mContext, R.drawable
                        .progress_horizontal_blue));
                progressBar.setProgress(downloadedPercent);
                progressBar.setSecondaryProgress(0);
            } else {
                progressBar.setProgressDrawable(CompatUtil.getDrawable(mContext, R.drawable
                        .progress_horizontal));
                progressBar.setSecondaryProgress(downloadedPercent);
                progressBar.setProgress(0);
            }
        }

        private void updateDownloadStatusButton(BaseViewHolder helper, int status) {
            DownloadStateButton button = helper.getView(R.id.status);
            // Statuses 1, 2, 3 and 5 show the button in the waiting, downloading, paused or error
            // state; 4 marks it complete and hides it. Any other value leaves the button as it
            // was.
            switch (status) {
                case 3:
                    button.setVisibility(View.VISIBLE);
                    button.setStatePaused(true);
                    break;

                case 1:
                    button.setVisibility(View.VISIBLE);
                    button.setStateWating(true);
                    break;

                case 2:
                    button.setVisibility(View.VISIBLE);
                    button.setStateDownloading(true);
                    break;
                case 5:
                    button.setVisibility(View.VISIBLE);
                    button.setStateError(true);
                    break;
                case 4:
                    button.setStateComplete(true);
                    button.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
