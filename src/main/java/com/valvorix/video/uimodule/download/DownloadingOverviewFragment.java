/*
 * Shows a collapsible row that summarises in-progress downloads: a count, a speed,
 * downloaded/total bytes and a percentage bar. The row stays hidden until the presenter reports a
 * non-empty summary. onCreate builds the presenter through a Dagger component, and onAttach
 * registers a delete-all hook with a parent DownloadsViewerFragment. onResume and onPause drive
 * the presenter, which calls back into updateDownloadState, updateDownloadProgress and
 * setEmptyViewVisible. mStats holds the latest summary, and both the swipe-delete button and the
 * confirmation dialog hand it back for deletion.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerFoldingDownloadsViewComponent;
import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.util.StringUtils;

import timber.log.Timber;

/**
 * Downloading Overview
 */

public class DownloadingOverviewFragment extends BaseFragment implements DownloadingOverviewContract.View {

    /**
     * Built in onCreate, so the lifecycle and click methods below depend on onCreate having run
     * first.
     */
    private DownloadingOverviewContract.Presenter mPresenter;
    /**
     * Root of the inflated layout; setEmptyViewVisible checks it for null because the presenter
     * may call before onCreateView.
     */
    private View mView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.text)
    TextView mSize;
    @BindView(R.id.text2)
    TextView mSpeed;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.swipe_reveal_layout)
    SwipeRevealLayout mSRLayout;
    /**
     * Latest summary from the presenter; it stays null until the first updateDownloadState, and
     * the presenter ignores a null delete request.
     */
    private DownloadStats mStats;
    /**
     * Captured on attach and used to format sizes and speeds into text.
     */
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module receives this fragment, so the presenter it produces calls back into this
        // view.
        mPresenter = DaggerFoldingDownloadsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .foldingDownloadsPresenterModule(new FoldingDownloadsPresenterModule(this))
                .build().getFoldingDownloadsPresenter();
    }

    /**
     * Bound once at construction, so every attach registers the same listener object; the parent
     * calls it to show the confirmation dialog.
     */
    private final DownloadsViewerFragment.OnDownloadingDeleteListener mDeleteAllListener = DownloadingOverviewFragment.this::showDeleteDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        Fragment parent = getParentFragment();
        // Only a DownloadsViewerFragment parent gets the delete-all hook; any other parent leaves
        // it unregistered.
        if (parent instanceof DownloadsViewerFragment) {
            ((DownloadsViewerFragment) parent).setOnDownloadingDeleteListener(mDeleteAllListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_downloading_in_folder, container, false);
        // Starts hidden so no empty row shows before the first summary arrives.
        mView.setVisibility(View.GONE);
        ButterKnife.bind(this, mView);
        mSRLayout.setLockDrag(true);
        // The range 0..100 matches the percentage computed in updateDownloadProgress.
        mProgressBar.setMax(100);
        return mView;
    }

    @OnClick({R.id.swipe_delete, R.id.content})
    public void onDeleteDownloading(View view) {
        // Both bound views share this handler: swipe_delete deletes the current summary at once
        // with no dialog, and content opens the full downloading list.
        switch (view.getId()) {
            case R.id.swipe_delete:
                mPresenter.onDeleteDownloading(mStats);
                break;
            case R.id.content:
                Intent intent = new Intent(getContext(), DownloadingViewerActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onViewResume();
        // The service manager is resumed before the summary is requested, and the presenter skips
        // the request when isInactive is true.
        mPresenter.requestSummary();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onViewPause();
    }

    @Override
    public void updateDownloadState(DownloadStats summary) {
        mStats = summary;
        Timber.d("summary " + summary.toString());
        // The first summary reveals the row that onCreateView hid.
        if (mView.getVisibility() == View.GONE) {
            mView.setVisibility(View.VISIBLE);
        }
        mCount.setText(Integer.toString(summary.getCount()));
        // status 2: currently downloading
        if (summary.getStatus() == 2
                && summary.getSpeed() != 0) {
            // Speed shows only while the status is 2 and the speed is non-zero; otherwise it is
            // blanked so no old speed lingers.
            mSpeed.setText(StringUtils.formatSpeed(mContext, summary.getSpeed()));
        } else {
            mSpeed.setText("");
        }

    }

    @Override
    public boolean isInactive() {
        // The presenter reads this to skip summary loads when the fragment is detached or not
        // resumed.
        return !isAdded() || !isResumed();
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        if (mView != null) {
            // The flag is inverted: visible=true means the empty state, so this row is hidden.
            // Each call with a view also resets the shared DownloadStats instance to its defaults.
            mView.setVisibility(visible ? View.GONE : View.VISIBLE);
            DownloadStats.getInstance().defaultValues();
        }
    }

    @Override
    public void updateDownloadProgress(long downloaded, long total) {
        String downloadedSize = StringUtils.byte2Superior(mContext, downloaded);
        String totalSize = StringUtils.byte2Superior(mContext, total);
        mSize.setText(downloadedSize + "/" + totalSize);
        if (total == 0) {
            mProgressBar.setProgress(0);
        } else {
            // Multiplying before dividing keeps integer precision, e.g. 3,000,000 of 12,000,000
            // bytes gives 300,000,000 / 12,000,000 = 25.
            mProgressBar.setProgress((int) (downloaded * 100 / total));
        }

    }

    @Override
    public void notifyDownloadsViewer() {
        // Relies on the host being a DownloadViewerActivity whose getFragment returns a
        // DownloadsViewerFragment; the result is refreshed after a download completes.
        Fragment parent = ((DownloadViewerActivity) getActivity()).getFragment();
        ((DownloadsViewerFragment) parent).updateDownloadView();
    }

    /**
     * Cancel only dismisses the dialog; confirming sends the current summary to the presenter for
     * deletion.
     */
    final void showDeleteDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.message_sure_to_delete)
                .setNegativeButton(getString(R.string.action_cancel), null)
                .setPositiveButton(getString(R.string.action_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // mStats is read when the button is tapped, so the most recent
                                // summary is the one deleted.
                                mPresenter.onDeleteDownloading(mStats);
                            }
                        }).show();
    }
}
