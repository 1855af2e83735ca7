/*
 * Lists a series' videos in swipe rows whose drag is locked, with an edit mode in which each row
 * shows a checkbox. Checked rows are collected in a static SparseArray keyed by adapter position,
 * which the owner reads with getPreDeletedVideos. onBindViewHolder packs the video, the edit flag
 * and the list size into a Bundle that each holder unpacks in bind. A checkbox change updates the
 * shared selection, and when the selection becomes empty or full it tells the select-status
 * listener. onSelectAll and adjustEditMode rewrite the selection and redraw every row.
 */
package com.valvorix.video.view.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.OnItemClickListener;

import java.util.List;

/**
 * Adapter for show series videos that can manipulate all videos together by select some videos
 * selectively.
 */

public class SeriesVideoAdapter extends BaseRecyclerViewAdapter<Video> {

    private OnItemViewActionListener mOnItemViewActionListener;
    /**
     * Static, so every instance of this adapter shares one selection, and it outlives any single
     * adapter. Keys are adapter positions taken when a box was checked, not video ids.
     */
    private static SparseArray<Video> mSelectedVideos = new SparseArray<>();
    private OnSelectStatusChangedListener mOnSelectStatusChangedListener;
    private boolean mSelectAll;                              // The select-status of all items of list
    private boolean mUnderEdit;
    private final ViewBinderHelper mViewBindHelper = new ViewBinderHelper();

    /**
     * Set by onSelectAll and cleared by a holder when the selection becomes empty or full; while
     * it is set, adjustSelectMode ignores its argument.
     */
    private static boolean mSelectClick;

    public SeriesVideoAdapter(List<Video> dataset, OnItemClickListener listener) {
        super(dataset, listener);
        mViewBindHelper.setOpenOnlyOne(true);
    }

    public void setOnItemControlListener(OnItemViewActionListener listener) {
        mOnItemViewActionListener = listener;
    }

    public void setOnSelectStatusChangedListener(OnSelectStatusChangedListener listener) {
        mOnSelectStatusChangedListener = listener;
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_swipe_video_1, parent, false);
        final SingleViewHolder singleViewHolder = new SingleViewHolder(itemView);
        // The listeners are copied into the holder here, so later calls to the setters do not
        // reach holders that already exist.
        singleViewHolder.setOnItemControlListener(mOnItemViewActionListener);
        singleViewHolder.setOnSelectStatusChangedListener(mOnSelectStatusChangedListener);

        return singleViewHolder;
    }

    @Override
    protected int viewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        final Video v = getItem(pos);
        // A fresh Bundle on each bind. bind also reads "boolean_01", which is not put here, so
        // Bundle's default leaves the holder's select mode false after every bind.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("com.valvorix.video.DATA", v);
        bundle.putBoolean("boolean", mUnderEdit);
        bundle.putInt("size", getDataset().size());
        ((SingleViewHolder) holder).bind(bundle);
    }

    /**
     * Leaving edit mode also drops the whole selection and the select-all flag, while entering it
     * keeps any earlier selection. Every row is redrawn so that checkboxes appear or hide.
     */
    public void adjustEditMode(boolean edit) {
        mUnderEdit = edit;
        if (!mUnderEdit) {
            mSelectAll = false;
            mSelectedVideos.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the select-all flag from outside, but only when mSelectClick shows that onSelectAll has
     * not made the latest change.
     */
    public void adjustSelectMode(boolean select) {
        if (!mSelectClick) {
            mSelectAll = select;
        }
    }

    /**
     * Toggles select-all. Example with 3 videos: the first call maps keys 0, 1 and 2 to their
     * videos, and the second call clears them. mSelectClick stays true until a checkbox change
     * finds the selection empty or full.
     */
    public void onSelectAll() {
        mSelectClick = true;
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
     * Returns the live shared array, so any change the caller makes alters the selection.
     */
    public SparseArray<Video> getPreDeletedVideos() {
        return mSelectedVideos;
    }

    static class SingleViewHolder extends ViewHolder implements CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.poster)
        ImageView mPoster;

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.subtitle)
        TextView mSubtitle;

        @BindView(R.id.checkbox)
        CheckBox mCheckbox;

        @BindView(R.id.swipe_reveal_layout)
        SwipeRevealLayout mSRLayout;

        private OnItemViewActionListener mOnItemControlListener;
        private OnSelectStatusChangedListener mOnSelectStatusChangedListener;
        private Video mVideo;
        private int mTotalItem;
        private boolean mEditMode;
        private boolean mSelectMode;

        public SingleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setOnItemControlListener(OnItemViewActionListener listener) {
            mOnItemControlListener = listener;
        }

        void setOnSelectStatusChangedListener(OnSelectStatusChangedListener listener) {
            mOnSelectStatusChangedListener = listener;
        }

        @OnClick(R.id.delete)
        public void onItemDelete() {
            if (mOnItemControlListener != null) {
                mOnItemControlListener.onDelete(getAdapterPosition());
            }
        }

        @OnClick(R.id.content)
        public void onItemClickedListener() {
            final OnItemClickListener listener = this.getOnItemClickListener();
            if (mSelectMode) {
                mSelectMode = false;
            }

            if (mEditMode) {
                mCheckbox.setChecked(!mCheckbox.isChecked());
            } else {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition(), 0);
                }
            }
        }

        public void bind(Bundle bundle) {
            mVideo = bundle.getParcelable("com.valvorix.video.DATA");
            mEditMode = bundle.getBoolean("boolean");
            mSelectMode = bundle.getBoolean("boolean_01");
            mTotalItem = bundle.getInt("size");
            ImageLoader.loadImage(itemView.getContext(), mPoster, mVideo.getEpisodePicture());
            mTitle.setText(mVideo.getTitle());

            mSubtitle.setText(StringUtils.byte2Superior(itemView.getContext(), mVideo.getTotalSize()));
            mSRLayout.setLockDrag(true);
            mCheckbox.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
            // When a holder is rebound, the listener from its earlier bind is still attached, so
            // setChecked can fire onCheckedChanged with the new video and position. Example: after
            // select-all, a rebound unchecked row is put into the selection and may report a full
            // selection. On a holder's first bind no listener is attached yet.
            mCheckbox.setChecked(mSelectedVideos.get(getAdapterPosition()) != null);
            mCheckbox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mSelectedVideos.put(getAdapterPosition(), mVideo);
            } else {
                mSelectedVideos.remove(getAdapterPosition());
            }

            if (mOnSelectStatusChangedListener != null) {
                // Only the edges are reported. With 4 items, 0 selected reports false and 4
                // selected reports true; counts 1 to 3 report nothing and leave mSelectClick
                // unchanged.
                final int selectedItems = mSelectedVideos.size();
                if (selectedItems == 0) {
                    mOnSelectStatusChangedListener.onSelectStatusChanged(false);
                    mSelectClick = false;
                } else if (selectedItems == mTotalItem) {
                    mOnSelectStatusChangedListener.onSelectStatusChanged(true);
                    mSelectClick = false;
                }
            }
        }
    }

    public interface OnSelectStatusChangedListener {
        void onSelectStatusChanged(boolean selectAll);
    }
}
