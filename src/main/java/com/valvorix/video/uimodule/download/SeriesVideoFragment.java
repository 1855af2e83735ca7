/*
 * Lists a series' downloaded episodes, plays one on tap, and lets the user select and delete
 * episodes or clear them all. The screen forwards user actions to a SeriesVideosPresenter, and the
 * presenter calls back through the View methods: edit toggles run onEditVideo and then
 * setEditMode, and each delete that succeeds runs showRemoveVideo. Both delete and clear-all open
 * the same confirmation dialog, and mClearAll records which one opened it. onDialogPositiveClick
 * reads that flag when it builds the set of videos to delete. The list adapter owns the selection
 * and edit state, and this fragment reads it from there.
 */
package com.valvorix.video.uimodule.download;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSeriesVideosViewComponent;
import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.localplayer.LocalPlayerActivity2;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SeriesVideoFragment extends BaseFragment implements
        SeriesVideosContract.View, CommonDialogFragment.OnReactListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.button_layout)
    RelativeLayout mButtonLayout;

    @BindView(R.id.select_all)
    TextView mSelect;

    @BindView(R.id.delete)
    TextView mDelete;

    @BindView(R.id.cache_more)
    TextView mCacheMore;

    /**
     * Built in onCreate with this fragment as its view, so it calls back into the View methods
     * below.
     */
    private SeriesVideosContract.Presenter mPresenter;

    /**
     * Episodes taken from the arguments; the adapter is created over this same list in
     * initRecyclerView.
     */
    private ArrayList<Video> mSeries;

    private SitcomVideosAdapter mAdapter;

    /**
     * Set to true by the clear menu item and to false by the delete button, since both show the
     * same dialog. onDialogPositiveClick reads it to choose between deleting every row or only the
     * selected ones.
     */
    private boolean mClearAll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle b = getArguments();
        if (b != null) {
            // Stays null if the fragment has no arguments; onCreateView calls mSeries.isEmpty()
            // with no null check.
            mSeries = b.getParcelableArrayList("episode_list");
        }

        mPresenter = DaggerSeriesVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .seriesVideosPresenterModule(new SeriesVideosPresenterModule(this))
                .build().getSeriesVideosPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series_video, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, true);
        String title = getString(R.string.text_title_download);
        // The toolbar title comes from the first episode's parent title, and the generic download
        // title is used when the list is empty or that parent title is empty.
        if (!mSeries.isEmpty()) {
            String parentTitle = mSeries.get(0).getParentTitle();
            if (!TextUtils.isEmpty(parentTitle)) {
                title = parentTitle;
            }
        }
        setToolbarTitle(title, Gravity.CENTER);

        initRecyclerView();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing removes any items already in the menu, so only the menu_edit entries are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_clear:
                mClearAll = true;
                CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(),
                        mContext.getString(R.string.message_prompting_clear_all_histories));
                break;
            case R.id.action_edit:
                // The presenter shows a toast for an empty list; otherwise it flips its own edit
                // flag and calls setEditMode with the new value.
                mPresenter.onEditVideo(mAdapter.getData());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        // MultiChoiceAdapter manages selection and edit mode, and the fragment reads them back
        // through isEditMode and getSelectedVideos.
        mAdapter = new SitcomVideosAdapter(R.layout.list_item_swipe_video_1, mSeries);
        mAdapter.setOnSelectModeChangedListener(new MultiChoiceAdapter.OnSelectModeChangedListener() {
            @Override
            public void onSelectModeChange(boolean selectAll) {
                onSelectStatusChanged(selectAll);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row's content view, which bind registers, opens the video only
                // outside edit mode, so a tap while editing does nothing here.
                if (!mAdapter.isEditMode()) {
                    mPresenter.onOpenVideo(mAdapter.getItem(position));
                }
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.cache_more)
    public void onCacheMoreClicked() {
        // The download-preferences screen is opened with the first episode's code; an empty or
        // missing list shows an error toast instead.
        if (mSeries != null && !mSeries.isEmpty()) {
            DownloadPrefActivity.show(mContext, mSeries.get(0).getCode());
        } else {
            NoticeUtil.toastLong(mContext, R.string.message_error_cache_more);
        }
    }

    @OnClick(R.id.select_all)
    public void onSelectAllClicked() {
        mAdapter.onSelectAll();
    }

    @OnClick(R.id.delete)
    public void onDeleteClicked() {

        // Resetting the flag makes the shared dialog delete only the selected rows.
        mClearAll = false;
        CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(),
                getString(R.string.message_sure_to_delete));
    }

    @Override
    public void showVideo(Video video) {
        LocalPlayerActivity2.show(getActivity(), video.getCode());
    }

    @Override
    public void showRemoveVideo(Video video) {
        // Rows are matched by video code, so the removed row is found even when the presenter's
        // Video is a different object from the adapter's.
        mAdapter.notifyVideoRemoved(video);
        WMAnalytics.trackWithGA(mContext,
                R.string.ga_category_download,
                R.string.ga_event_download_delete,
                video.getTitle());
    }

    @Override
    public void setEditMode(boolean shown) {
        // adjustEditMode is called only when the adapter's mode differs from the requested one, so
        // asking for the current mode changes nothing.
        if (mAdapter.isEditMode() != shown) {
            mAdapter.adjustEditMode();
        }

        boolean isInEdit = mAdapter.isEditMode();
        // In edit mode the select/delete bar is shown and the cache-more button is hidden; outside
        // edit mode it is the other way round.
        mButtonLayout.setVisibility(isInEdit ? View.VISIBLE : View.GONE);
        mCacheMore.setVisibility(!isInEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyEdit(boolean shown) {
        // The toast is shown whatever the shown flag holds.
        NoticeUtil.toastShort(mContext, getString(R.string.message_no_cached_videos));
    }

    public void onSelectStatusChanged(boolean selectedAll) {
        mAdapter.adjustSelectMode(selectedAll);
        // The label offers "unselect all" while every row is selected and "select all" otherwise.
        mSelect.setText(selectedAll ? getString(R.string.action_unselect_all) :
                getString(R.string.action_select_all));
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Deletes every video after clear-all, otherwise every selected video. The presenter then
        // leaves edit mode.
        SparseArray<Video> videos = mAdapter.getSelectedVideos();
        if (mClearAll) {
            videos = new SparseArray<>();
            // Keys are list positions; with three rows the array holds keys 0, 1 and 2, and the
            // presenter reads only the values.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                videos.put(i, mAdapter.getData().get(i));
            }
        }
        mPresenter.onDeleteSelectDownload(videos);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }

    private static class SitcomVideosAdapter extends MultiChoiceAdapter<Video> {

        public SitcomVideosAdapter(@LayoutRes int layoutResId, List data) {
            super(layoutResId, data);
        }

        public void notifyVideoRemoved(Video toRemovedVideo) {
            // A negative index means no row has that code, so nothing is removed.
            int index = indexOf(toRemovedVideo);
            if (index >= 0) {
                remove(index);
            }
        }

        /**
         * Returns the position of the first row whose code equals the video's code, or -1. For
         * rows with codes a, b and c and a video with code b, this gives 1.
         */
        private int indexOf(Video video) {
            final List<Video> dataset = getData();
            for (Video v : dataset) {
                if (TextUtils.equals(v.getCode(), video.getCode())) {
                    return dataset.indexOf(v);
                }
            }

            return -1;
        }

        @Override
        protected void bind(BaseViewHolder helper, Video item) {
            super.bind(helper, item);
            SwipeRevealLayout swipeRevealLayout =
                    helper.getView(R.id.swipe_reveal_layout);
            // Locking drag stops rows from being swiped open.
            swipeRevealLayout.setLockDrag(true);

            // bind view
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.poster),
                    item.getEpisodePicture());
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.subtitle, StringUtils.byte2Superior(mContext, item.getTotalSize()));
            // Registers clicks on the content view so they reach the OnItemChildClickListener set
            // in initRecyclerView.
            helper.addOnClickListener(R.id.content);
        }

        @Override
        protected int getCheckedViewId() {
            return R.id.checkbox;
        }
    }

}
