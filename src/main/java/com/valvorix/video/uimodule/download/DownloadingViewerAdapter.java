/*
 * Lists the videos being downloaded as swipeable rows, each showing a poster, title, size, speed,
 * a progress bar and a state button, with optional checkboxes for batch selection.
 * onBindViewHolder packs the item, the list size and the edit flag into a Bundle that the holder's
 * bind() reads. Selection lives in a static SparseArray keyed by adapter position and shared by
 * every adapter instance and holder: onSelectAll fills it, checkbox changes edit it, and leaving
 * edit mode clears it. Holders report deletes to an OnItemViewActionListener and tell an
 * OnSelectModeChangedListener when the selection reaches none or all.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.DownloadStateButton;

import java.util.List;

public class DownloadingViewerAdapter extends BaseRecyclerViewAdapter<Video> {

    /**
     * Static, so a selection outlives any single adapter and is seen by all instances; keys are
     * adapter positions, not video codes.
     */
    private static SparseArray<Video> mSelectedVideos = new SparseArray<>();

    /**
     * Set by onSelectAll and cleared by a checkbox change that brings the count to zero or to all
     * rows; while it is set, adjustSelectMode ignores its argument.
     */
    private static boolean mSelectClick;

    private final ViewBinderHelper mViewBindHelper;
    private OnItemViewActionListener mOnItemViewActionListener;
    private OnSelectModeChangedListener mOnSelectModeChangedListener;
    private boolean mEditMode;
    private boolean mSelectAll;

    public DownloadingViewerAdapter(List<Video> dataset, OnItemClickListener onItemClickListener,
                                    LinearLayoutManager layoutManager) {
        super(dataset, onItemClickListener);
        mViewBindHelper = new ViewBinderHelper();
        // Opening one row's swipe closes any other open row.
        mViewBindHelper.setOpenOnlyOne(true);
    }

    /**
     * Must be set before holders are created, since createRealViewHolder copies the current
     * listener into each new holder and a later call does not reach them.
     */
    public void setOnItemControlListener(OnItemViewActionListener onItemControlListener) {
        mOnItemViewActionListener = onItemControlListener;
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_downloading_swipe, parent, false);
        SimpleItemViewHolder holder = new SimpleItemViewHolder(view);
        // Doubling the minimum fling velocity makes a quick flick less likely to open the row.
        holder.mSRLayout.setMinFlingVelocity(holder.mSRLayout.getMinFlingVelocity() * 2);
        holder.setOnItemControlListener(mOnItemViewActionListener);
        return holder;
    }

    @Override
    protected int viewType(int position) { return 0; }

    /**
     * Matches by video code rather than by object; TextUtils.equals treats two null codes as
     * equal. Returns -1 when no code matches.
     */
    @Override
    public int indexOf(Video video) {
        List<Video> videos = getDataset();
        for (Video v : videos) {
            if (TextUtils.equals(v.getCode(), video.getCode())) { return videos.indexOf(v); }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimpleItemViewHolder viewHolder = (SimpleItemViewHolder) holder;
        final Video v = getItem(position);
        LogUtils.LOGD(getClass().getSimpleName(), "v " + v.getCode() + ",  " + position);

        // The swipe state is keyed by code, so a recycled holder restores the open or closed state
        // of the video it now shows.
        mViewBindHelper.bind(viewHolder.mSRLayout, v.getCode());
        // A video marked as operating gets disabled state and delete buttons and a grey
        // background; the else branch has to reset all three because holders are recycled.
        if (v.isOperating) {
            viewHolder.mStatusBtn.setEnabled(false);
            viewHolder.mDelete.setEnabled(false);
            viewHolder.itemView.setBackgroundColor(
                    CompatUtil.getColor(viewHolder.itemView.getContext(),
                            R.color.black_hint_and_disable));
        } else {
            viewHolder.mStatusBtn.setEnabled(true);
            viewHolder.mDelete.setEnabled(true);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.valvorix.video.DATA", v);
        // The holder compares the selection count against this size to decide when every row is
        // selected.
        bundle.putInt("size", getDataset().size());
        bundle.putBoolean("boolean", mEditMode);

        // Set on every bind, so holders pick up a listener assigned after they were created.
        viewHolder.setOnSelectModeChangedListener(mOnSelectModeChangedListener);
        viewHolder.bind(bundle);
    }

    void adjustEditMode(boolean edit) {
        mEditMode = edit;
        if (!mEditMode) { //to clear select mode when out of edit mode.
            mSelectAll = false;
            mSelectedVideos.clear();
        }
        // Rebinding every row shows or hides the checkboxes to match the new mode.
        notifyDataSetChanged();
    }

    void adjustSelectMode(boolean selectedAll) {
        // Ignored while mSelectClick is set; a checkbox change that empties or fills the selection
        // clears it again.
        if (!mSelectClick) {
            mSelectAll = selectedAll;
        }
    }

    void onSelectAll() {
        mSelectClick = true;
        // Toggles: with 3 rows the first call stores keys 0, 1 and 2, and the second call empties
        // the map.
        mSelectAll = !mSelectAll;
        if (mSelectAll) {
            for (int i = 0; i < getDataset().size(); i++) {
                mSelectedVideos.put(i, getDataset().get(i));
            }
        } else {
            mSelectedVideos.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the shared map itself, so callers see later changes and can alter the selection
     * through it.
     */
    SparseArray<Video> getSelectedVideos() { return mSelectedVideos; }

    public void setOnSelectModeChangedListener(OnSelectModeChangedListener listener) {
        mOnSelectModeChangedListener = listener;
    }

    /**
     * Receives false when the last checkbox is cleared and true when the count reaches the list
     * size; counts in between send nothing.
     */
    public interface OnSelectModeChangedListener {
        void onSelectModeChange(boolean selectAll);
    }

    class SimpleItemViewHolder extends ViewHolder implements CompoundButton.OnCheckedChangeListener {

        private final Context mContext;
        private OnSelectModeChangedListener mOnSelectModeChangeListener;

        @BindView(R.id.checkbox) CheckBox mCheckbox;
        @BindView(R.id.image) ImageView mPoster;
        @BindView(R.id.status) DownloadStateButton mStatusBtn;

        @Nullable
        @BindView(R.id.title) TextView mEpisodeTitle;
        @BindView(R.id.progress) ProgressBar mProgressBar;
        @BindView(R.id.text) TextView mSize;
        @BindView(R.id.text2) TextView mSpeed;
        @BindView(R.id.swipe_delete) ImageView mDelete;

        @BindView(R.id.srl_download) SwipeRevealLayout mSRLayout;

        private int mTotalItem;
        private boolean mEditMode;
        private OnItemViewActionListener mOnItemControlListener;
        private Video mVideo;

        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void setOnItemControlListener(OnItemViewActionListener itemControlListener) {
            mOnItemControlListener = itemControlListener;
        }

        void setOnSelectModeChangedListener(OnSelectModeChangedListener listener) {
            mOnSelectModeChangeListener = listener;
        }

        /**
         * Passes the holder's adapter position, which is -1 (RecyclerView.NO_POSITION) while the
         * row is being removed.
         */
        @OnClick(R.id.swipe_delete)
        public void onItemDelete() {
            if (mOnItemControlListener != null) {
                mOnItemControlListener.onDelete(getAdapterPosition());
            }
        }

        @OnClick(R.id.content)
        public void onItemClickedListener() {
            OnItemClickListener listener = getOnItemClickListener();
            // In edit mode a tap toggles the checkbox, which in turn updates the selection through
            // onCheckedChanged.
            if (mEditMode) {
                // Change the checked state of mCheckBox.
                mCheckbox.setChecked(!mCheckbox.isChecked());

            } else if (listener != null) {
                // Outside edit mode the tap is forwarded with event type 0.
                listener.onItemClick(getAdapterPosition(), 0);
            }
        }

        public void bind(Bundle data) {
            mVideo = data.getParcelable("com.valvorix.video.DATA");
            // A bundle without a video leaves every view as the previous bind left it.
            if (mVideo != null) {
                mTotalItem = data.getInt("size");
                mEditMode = data.getBoolean("boolean");

                int downloadProgress = mVideo.getDownloadProgress();
                final int downloadStatus = mVideo.getDownloadStatus();

                // The bar shows only while progress is below 100.
                if (downloadProgress != 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Example: status 2 at 40 draws the blue bar with primary progress 40; status
                    // 3 at 40 draws the plain bar with secondary progress 40 and primary 0.
                    if (downloadStatus == 2) {
                        mProgressBar.setProgressDrawable(
                                CompatUtil.getDrawable(mContext, R.drawable.progress_horizontal_blue));
                        mProgressBar.setProgress(downloadProgress);
                        mProgressBar.setSecondaryProgress(0);
                    } else {
                        mProgressBar.setProgressDrawable(
                                CompatUtil.getDrawable(mContext, R.drawable.progress_horizontal));
                        mProgressBar.setSecondaryProgress(downloadProgress);
                        mProgressBar.setProgress(0);
                    }
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }

                mEpisodeTitle.setText(mVideo.getTitle());
                mEpisodeTitle.setMaxLines(1);

                mSize.setText(StringUtils.byte2Superior(mContext, mVideo.getTotalSize()));

                // Speed is shown only while downloading; the error status shows a message, and
                // other states clear the text so a recycled row keeps no stale value.
                if (downloadStatus == 2) {
                    mSpeed.setText(StringUtils.formatSpeed(itemView.getContext(), mVideo.getDownloadSpeed()));
                } else if (downloadStatus == 5) {
                    mSpeed.setText(R.string.message_error_download);
                } else {
                    mSpeed.setText("");
                }

                ImageLoader.loadImage(itemView.getContext(), mPoster, mVideo.getEpisodePicture());

                // 1 waiting, 2 downloading, 3 paused, 4 complete, 5 error
                switch (downloadStatus) {
                    case 1:
                        mStatusBtn.setVisibility(View.VISIBLE);
                        mStatusBtn.setStateWating(true);
                        break;
                    case 2:
                        mStatusBtn.setVisibility(View.VISIBLE);
                        mStatusBtn.setStateDownloading(true);
                        break;
                    case 3:
                        mStatusBtn.setVisibility(View.VISIBLE);
                        mStatusBtn.setStatePaused(true);
                        break;
                    case 4:
                        // A complete download sets its state but hides the button.
                        mStatusBtn.setStateComplete(true);
                        mStatusBtn.setVisibility(View.GONE);
                        break;
                    case 5:
                        mStatusBtn.setVisibility(View.VISIBLE);
                        mStatusBtn.setStateError(true);
                        break;
                    // An unknown status leaves the button as the previous bind left it.
                    default:
                        break;
                }

                // Dragging is locked after every bind, so the row cannot be swiped open.
                mSRLayout.setLockDrag(true);
                mCheckbox.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
                // The checked state is restored from the shared map before this holder listens, so
                // the first bind never fires onCheckedChanged; on a recycled holder the earlier
                // listener is still attached, but putting or removing the same key again leaves
                // the map as it was.
                mCheckbox.setChecked(mSelectedVideos.get(getAdapterPosition()) != null);
                mCheckbox.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Keyed by adapter position; checking a row that is already selected just replaces
                // the same entry.
                mSelectedVideos.put(getAdapterPosition(), mVideo);
            } else {
                mSelectedVideos.remove(getAdapterPosition());
            }

            if (mOnSelectModeChangeListener != null) {
                int selectCount = mSelectedVideos.size();
                // Example: with 3 rows, checking the third brings the count to 3 and reports true;
                // unchecking all three reports false. Reaching either end also clears
                // mSelectClick.
                if (selectCount == 0) {
                    mOnSelectModeChangeListener.onSelectModeChange(false);
                    mSelectClick = false;
                } else if (selectCount == mTotalItem) {
                    mOnSelectModeChangeListener.onSelectModeChange(true);
                    mSelectClick = false;
                }
            }
        }
    }
}
