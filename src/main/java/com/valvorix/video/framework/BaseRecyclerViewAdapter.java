package com.valvorix.video.framework;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.OnItemLongClickListener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a convenience class extended from {@link RecyclerView.Adapter} to build
 * view adapter easily.
 */
@Deprecated
public abstract class BaseRecyclerViewAdapter<T>
        extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> {

    public static final int VIEW_TYPE_TWO = -1;
    public static final int VIEW_TYPE_ONE = 0;
    public static final int VIEW_TYPE_PROGRESS = 1;
    public static final int VIEW_TYPE_MORE_ERROR = 2;
    /**
     * The constructor keeps the caller's list itself rather than a copy, so every change made here
     * is also seen through that list. After construction this is never null.
     */
    private List<T> mDataset;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    // View types of the indicator views, keyed by their positions.
    private SparseArray<Integer> mUnusualTypedArray;

    /**
     * Position of the null placeholder added by notifyIndicatorViewAppend, or -1 once it has been
     * removed. Only the most recent indicator is remembered.
     */
    private int mIndicatorViewPosition;

    public BaseRecyclerViewAdapter(List<T> dataSet, OnItemClickListener listener) {
        mUnusualTypedArray = new SparseArray<>();
        mOnItemClickListener = listener;
        setAllDataSet(dataSet);
    }

    protected abstract ViewHolder createRealViewHolder(ViewGroup parent,
            @ViewType int viewType);

    public void setOnItemLongClickListener(
            OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * A null argument becomes an empty list so that later methods can use mDataset without null
     * checks.
     */
    private void setAllDataSet(List<T> dataset) {
        if (dataset == null) {
            mDataset = new ArrayList<>();
        } else {
            mDataset = dataset;
        }
    }

    public boolean isEmpty() {
        return mDataset == null || mDataset.isEmpty();
    }

    public void replaceAllAndNotify(List<T> dataset) {
        replaceAll(dataset);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the held list in place without notifying, so the list that was passed to
     * the constructor changes too.
     */
    public void replaceAll(List<T> dataset) {
        List<T> items = new ArrayList<>(dataset);
        mDataset.clear();
        mDataset.addAll(items);
    }

    /**
     * The single-item change is posted after the full refresh.
     */
    public void replaceAllAndNotifyItem(List<T> data, int position) {
        replaceAllAndNotify(data);
        notifyItemChanged(position);
    }

    /**
     * Notify appending a data set.
     *
     * @param dataset to append
     */
    public void notifyAppendDataSet(List<T> dataset) {
        // A null or empty list is a no-op and sends no notification.
        if (dataset != null && !dataset.isEmpty()) {
            int preSize = mDataset.size();
            mDataset.addAll(dataset);
            // Inserted positions start at the old size. For example, 10 items plus 3 new ones
            // gives positions 10 to 12.
            notifyItemRangeInserted(preSize, dataset.size());
        }
    }

    /**
     * Notify appending an data item.
     *
     * @param data to append
     */
    public void notifyAppendData(T data) {
        mDataset.add(data);
        notifyItemInserted(mDataset.size() - 1);
    }

    /**
     * Notify appending a view represented by {@code viewType} to the indicator.
     *
     * @param viewType of the view to append
     */
    public void notifyIndicatorViewAppend(@ViewType int viewType) {
        // The null entry takes up a real adapter position, so getItemCount counts it and getItem
        // returns null there. Its view type is stored under that position.
        mDataset.add(null);
        mIndicatorViewPosition = mDataset.size() - 1;
        mUnusualTypedArray.append(mIndicatorViewPosition, viewType);
        notifyItemInserted(mIndicatorViewPosition);
    }

    public void clearAll() {
        if (mDataset != null) {
            mDataset.clear();
        }
    }

    public void clearAllAndNotify() {
        clearAll();
        notifyDataSetChanged();
    }

    public List<T> getDataset() {
        return mDataset;
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Out-of-range positions and the indicator slot yield null instead of throwing.
     */
    public T getItem(int position) {
        if (position < 0 || position >= getItemCount() || mDataset == null || mDataset
                .isEmpty()) {
            return null;
        }
        return mDataset.get(position);
    }

    /**
     * Matches by equals through indexOf and then stores the given instance in that slot. An item
     * that is not found is only logged and nothing is notified.
     */
    public void notifyDataChanged(T t) {
        int index = mDataset.indexOf(t);
        if (index == -1) {
            LogUtils.LOGW(getClass().getSimpleName(), "cannot find the item in data set:"
                    + " index " + index);
        } else {
            replaceDataAtPosition(t, index);
            notifyItemChanged(index);
        }
    }

    /**
     * Removing and then adding at the same index keeps the list size and the order of the other
     * items.
     */
    private void replaceDataAtPosition(T t, int index) {
        mDataset.remove(index);
        mDataset.add(index, t);
    }

    /**
     * Gives VIEW_TYPE_MORE_ERROR only when that type is stored for the position. Any other stored
     * type, or no entry, gives VIEW_TYPE_PROGRESS.
     */
    @ViewType
    public int getUnusualType(int position) {
        int result = VIEW_TYPE_PROGRESS;
        if (mUnusualTypedArray.get(position) == null) {
            result = VIEW_TYPE_PROGRESS;
        } else {
            switch (mUnusualTypedArray.get(position)) {
                case VIEW_TYPE_MORE_ERROR:
                    result = VIEW_TYPE_MORE_ERROR;
                    break;
                case VIEW_TYPE_PROGRESS:
                    result = VIEW_TYPE_PROGRESS;
                    break;
                default:
                    result = VIEW_TYPE_PROGRESS;
            }
        }
        return result;
    }

    /**
     * -1, the not-found result of indexOf, is skipped. Any other position must be within the list.
     */
    public void notifyDataChanged(int position, T t) {
        if (position != -1) {
            replaceDataAtPosition(t, position);
            notifyItemChanged(position);
        }
    }

    public void notifyDataRemoved(T t) {
        int index = mDataset.indexOf(t);
        notifyDataRemoved(index);
    }

    /**
     * -1 and positions past the end are ignored silently.
     */
    public void notifyDataRemoved(int position) {
        if (position != -1 && position < mDataset.size()) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Does nothing unless an indicator type is recorded at the remembered position. The list
     * removal is guarded because the list may have been cleared or replaced since the append, and
     * the removal is notified only when the placeholder is still at that position.
     */
    public void notifyIndicatorViewRemoved() {
        if (mUnusualTypedArray.get(mIndicatorViewPosition) != null) {
            mUnusualTypedArray.remove(mIndicatorViewPosition);
            if (mDataset.size() > mIndicatorViewPosition
                    && mDataset.get(mIndicatorViewPosition) == null) {
                mDataset.remove(mIndicatorViewPosition);
                notifyItemRemoved(mIndicatorViewPosition);
            }
            // Resetting to -1 makes a repeated call a no-op.
            mIndicatorViewPosition = -1;
        }
    }

    /**
     * Called when {@link RecyclerView} requests creating view holder for showing data at the
     * position.
     *
     * @param parent   Represents the view group containing list view.
     * @param viewType The view type of new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached only here, so a long-click listener set later reaches only
        // holders created after that.
        ViewHolder holder = createRealViewHolder(parent, viewType);
        if (mOnItemClickListener != null && holder != null) {
            holder.setOnItemClickListener(mOnItemClickListener);
        }
        if (mOnItemLongClickListener != null && holder != null) {
            holder.setOnItemLongClickListener(mOnItemLongClickListener);
        }
        return holder;
    }

    @ViewType
    protected abstract int viewType(int position);

    @Override
    public int getItemViewType(int position) {
        return viewType(position);
    }

    /**
     * Returns the index position of the item specified by param {@code t} in data set.
     */
    public int indexOf(T t) {
        // An empty data set returns -1 without searching.
        if (mDataset != null && !mDataset.isEmpty()) {
            return mDataset.indexOf(t);
        }
        return -1;
    }

    /**
     * A base class for the holders which is used by the {@link RecyclerView} adapter to
     * provide reference to each view in a data item.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        private OnItemClickListener mListener;
        private OnItemLongClickListener mLongListener;

        public ViewHolder(View itemView) {
            super(itemView);

            // The lambdas read the fields at click time, so listeners assigned after construction
            // still take effect.
            itemView.setOnClickListener(view -> onItemViewClicked(mListener));
            itemView.setOnLongClickListener(view -> {
                onItemViewLongClicked(mLongListener);
                // Returning true consumes the long press even when no listener is set.
                return true;
            });
        }

        void onItemViewLongClicked(OnItemLongClickListener onItemLongClickListener) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(getAdapterPosition());
            }
        }

        protected OnItemLongClickListener getOnItemLongClickListener() {
            return mLongListener;
        }

        void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
            this.mLongListener = onItemLongClickListener;
        }

        protected void onItemViewClicked(OnItemClickListener onItemClickListener) {
            if (onItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the item is being
                // removed, and the listener receives it unchanged. The second argument is always
                // 0.
                onItemClickListener.onItemClick(getAdapterPosition(), 0);
            }
        }

        protected OnItemClickListener getOnItemClickListener() {
            return mListener;
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mListener = onItemClickListener;
        }

        public void onUnbind() {
            // No-op;
        }

        public void attachToWindow() {
            // No-op;
        }

        public void detachFromWidow() {
            // No-op;
        }
    }

    public interface OnItemViewActionListener {
        void onDelete(int position);
    }

    /**
     * A holder for showing the {@link ProgressBar} .
     */
    public static class ProgressViewHolder extends ViewHolder {

        @BindView(R.id.load_more)
        TextView mTextView;

        @BindView(R.id.progress_circular)
        ProgressBar mProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            // Both bound views must exist in the item layout. The fields stay null until this
            // runs.
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText("");
        }
    }

    /**
     * A holder for showing the loading error.
     */
    public static class NoticeViewHolder extends ProgressViewHolder {

        /**
         * Uses the same layout ids as the progress holder, so its layout also needs load_more and
         * progress_circular.
         */
        public NoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText(itemView.getContext()
                    .getString(R.string.message_error_load_more));
        }
    }

    /**
     * CLASS retention keeps the annotation out of runtime reflection. It marks view-type ints but
     * does not restrict their values.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    @interface ViewType {
    }
}
