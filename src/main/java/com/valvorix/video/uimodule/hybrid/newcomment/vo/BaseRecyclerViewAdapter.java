/*
 * Base adapter for a RecyclerView that keeps a list of items in which null entries stand for
 * indicator rows, a progress spinner or a load-more error notice, with a sparse map from position
 * to indicator type. Subclasses provide view types and holders, onCreateViewHolder attaches the
 * click listeners, and onBindViewHolder passes each item to bindData and then bindHolder. The
 * mutating methods change the list and then fire the matching RecyclerView notify call, and
 * general removals shift indicator keys so they keep pointing at the right rows.
 */
package com.valvorix.video.uimodule.hybrid.newcomment.vo;

import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.util.LogUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> {

    public static final int VIEW_TYPE_ONE = 0;

    public static final int VIEW_TYPE_PROGRESS = 1;
    public static final int VIEW_TYPE_MORE_ERROR = 2;
    public static final int VIEW_TYPE_TWO = -1;
    public static final int VIEW_TYPE_THREE = 3;
    public static final int VIEW_TYPE_FOUR = 4;
    public static final int VIEW_TYPE_FIVE = 5;

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
    @IntDef({VIEW_TYPE_ONE, VIEW_TYPE_TWO, VIEW_TYPE_THREE, VIEW_TYPE_FOUR, VIEW_TYPE_FIVE,
            VIEW_TYPE_PROGRESS, VIEW_TYPE_MORE_ERROR})
    @interface ViewType {
    }

    // Positions of indicator (progress / error) items mapped to their view type
    private SparseArray<Integer> mUnusualTypedArray = new SparseArray<>();

    /**
     * Never null once constructed, because setAllDataSet substitutes an empty list for null; the
     * caller's list is held directly, so outside edits to it change this adapter's data.
     */
    private List<T> mDataset;

    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mOnItemLongClickListener;

    public BaseRecyclerViewAdapter(List<T> dataSet, OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        setAllDataSet(dataSet);
    }

    /**
     * Swaps the list reference without any notify call and without clearing the indicator map.
     */
    public void setAllDataSet(List<T> dataset) {
        if (dataset == null) {
            this.mDataset = new ArrayList<>();
        } else {
            this.mDataset = dataset;
        }
    }

    public void setOnItemLongClickListener(OnItemClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public void replaceAllAndNotify(List<T> dataset) {
        replaceAll(dataset);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place and refills it, so a list first passed to setAllDataSet by a
     * caller is emptied as well; a null argument throws from addAll after both clears have run.
     */
    public void replaceAll(List<T> dataset) {
        mUnusualTypedArray.clear();
        this.mDataset.clear();
        this.mDataset.addAll(dataset);
    }

    /**
     * For example, with 10 items and 3 appended, notifyItemRangeInserted(10, 3) is fired; a null
     * or empty list is ignored and nothing is notified.
     */
    public void notifyAppendDataSet(List<T> dataset) {
        if (dataset != null && !dataset.isEmpty()) {
            final int preSize = mDataset.size();
            this.mDataset.addAll(dataset);
            notifyItemRangeInserted(preSize, dataset.size());
        }
    }

    public void notifyAppendData(T data) {
        this.mDataset.add(data);
        notifyItemInserted(mDataset.size() - 1);
    }

    /**
     * Adds a null placeholder and records its type under its position, so with 5 items the
     * indicator sits at position 5.
     */
    public void notifyIndicatorViewAppend(@ViewType int viewType) {
        mDataset.add(null);
        int indicatorPosition = mDataset.size() - 1;
        mUnusualTypedArray.put(indicatorPosition, viewType);
        notifyItemInserted(indicatorPosition);
    }

    public void clearAllAndNotify() {
        if (this.mDataset != null) {
            mUnusualTypedArray.clear();
            this.mDataset.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // bindData runs before bindHolder; both receive null for indicator rows, which is why the
        // progress holders ignore their argument.
        holder.bindData(mDataset.get(position));

        holder.bindHolder(mDataset.get(position));
    }

    public List<T> getDataset() {
        return mDataset;
    }

    public T getItem(int position) {
        // Returns null for -1 or any position at or past the end, while other negative values
        // still reach get and throw.
        return position != -1 && position < getItemCount() ? mDataset.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : this.mDataset.size();
    }

    /**
     * indexOf matches by equals, so the first equal item is the one replaced; an item that is not
     * found is only logged.
     */
    public void notifyDataChanged(T t) {
        int index = mDataset.indexOf(t);
        if (index == -1) {
            LogUtils.LOGW(getClass().getSimpleName(), "cannot find the item in data set: index " + index);
        } else {
            replaceDataAtPosition(t, index);
            notifyItemChanged(index);
        }
    }

    /**
     * Removing and reinserting at the same index replaces the element in place, leaving list size
     * and all other positions unchanged.
     */
    private void replaceDataAtPosition(T t, int index) {
        this.mDataset.remove(index);
        this.mDataset.add(index, t);
    }

    /**
     * Only a position mapped to VIEW_TYPE_MORE_ERROR yields that type; an unmapped position or any
     * other stored value reads as VIEW_TYPE_PROGRESS.
     */
    @ViewType
    public int getUnusualType(int position) {
        @ViewType int type;
        if (mUnusualTypedArray.get(position) == null) {
            type = VIEW_TYPE_PROGRESS;
        } else {
            switch (mUnusualTypedArray.get(position)) {
                case VIEW_TYPE_PROGRESS:
                    type = VIEW_TYPE_PROGRESS;
                    break;
                case VIEW_TYPE_MORE_ERROR:
                    type = VIEW_TYPE_MORE_ERROR;
                    break;
                default:
                    type = VIEW_TYPE_PROGRESS;
            }
        }
        return type;
    }

    /**
     * Only -1 is rejected here; an index past the end throws from the list removal.
     */
    public void notifyDataChanged(int position, T t) {
        if (position != -1) {
            replaceDataAtPosition(t, position);
            notifyItemChanged(position);
        }
    }

    public void notifyDataRemoved(T t) {
        final int index = mDataset.indexOf(t);
        notifyDataRemoved(index);
    }

    /**
     * Out-of-range positions, including -1 coming from notifyDataRemoved(T) when the item is not
     * found, are ignored.
     */
    public void notifyDataRemoved(int position) {
        if (position != -1 && position < mDataset.size()) {
            this.mDataset.remove(position);
            // Keys must shift before notifying so that getUnusualType sees the new positions when
            // rows are rebound.
            shiftIndicatorKeysAfterRemoval(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Rebuilds the map with keys below the removed position unchanged and keys above it lowered by
     * one, dropping any key equal to it; for example, {3: PROGRESS, 7: MORE_ERROR} after removing
     * position 5 becomes {3, 6}.
     */
    private void shiftIndicatorKeysAfterRemoval(int position) {
        SparseArray<Integer> shifted = new SparseArray<>();
        for (int i = 0; i < mUnusualTypedArray.size(); i++) {
            int key = mUnusualTypedArray.keyAt(i);
            if (key < position) {
                shifted.put(key, mUnusualTypedArray.valueAt(i));
            } else if (key > position) {
                shifted.put(key - 1, mUnusualTypedArray.valueAt(i));
            }
        }
        mUnusualTypedArray = shifted;
    }

    public void notifyIndicatorViewRemoved(int viewType) {
        int index = -1;
        final int size = mUnusualTypedArray.size();
        // SparseArray iterates keys in ascending order, so the lowest-positioned indicator of the
        // requested type is chosen; the comparison unboxes the stored Integer, so it compares
        // values.
        for (int i = 0; i < size; i++) {
            if (mUnusualTypedArray.valueAt(i) == viewType) {
                index = mUnusualTypedArray.keyAt(i);
                break;
            }
        }

        // A key at or beyond the list end is clamped to the size, which then fails the bounds
        // check below, so nothing is removed.
        if (index >= mDataset.size()) index = mDataset.size();

        if (index != -1 && index < mDataset.size()) {
            mUnusualTypedArray.remove(index);
            this.mDataset.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Subclasses may return null, so listeners are attached only to real holders, once at creation
     * rather than on every bind.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = createRealViewHolder(parent, viewType);
        if (mOnItemClickListener != null && holder != null) {
            holder.setOnItemClickListener(mOnItemClickListener);
        }

        if (mOnItemLongClickListener != null && holder != null) {
            holder.setOnItemLongClickListener(mOnItemLongClickListener);
        }
        return holder;
    }

    protected abstract ViewHolder createRealViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return viewType(position);
    }

    @ViewType protected abstract int viewType(int position);

    /**
     * Returns -1 for an empty list without searching it.
     */
    public int indexOf(T t) {
        return mDataset != null && !mDataset.isEmpty() ? mDataset.indexOf(t) : -1;
    }

    /**
     * Holds the bound element and the click listeners for one row; the view listeners are
     * installed once and read the fields at click time, so later listener changes need no
     * reinstall.
     */
    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected T mElement;

        protected OnItemClickListener mListener;
        private OnItemClickListener mLongListener;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> onItemViewClicked(mListener));
            // Returning true consumes every long press, even though the base handler does nothing;
            // only subclasses in this package can override the package-private handler.
            itemView.setOnLongClickListener(v -> {
                onItemViewLongClicked(mLongListener);
                return true;
            });
        }

        protected void onItemViewClicked(OnItemClickListener listener) {
            if (listener != null) {
                // The position argument is always 0 here, so listeners must work from the element
                // rather than the index.
                listener.onItemClick(mElement, 0);
            }
        }

        void onItemViewLongClicked(OnItemClickListener listener) {
        }

        public void bindHolder(T t) {
            this.mElement = t;
        }

        protected OnItemClickListener getOnItemLongClickListener() {
            return mLongListener;
        }

        void setOnItemLongClickListener(OnItemClickListener onItemLongClickListener) {
            this.mLongListener = onItemLongClickListener;
        }

        protected OnItemClickListener getOnItemClickListener() {
            return mListener;
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mListener = onItemClickListener;
        }

        @CallSuper
        protected void bindData(T t) {
            this.mElement = t;
        }
    }

    /**
     * Spinner row; its views are filled by the generated ButterKnife binding, and bindHolder
     * resets them on every bind because recycled holders may come from an error row.
     */
    public static class ProgressViewHolder extends ViewHolder {

        @BindView(R.id.progress_circular)
        ProgressBar mProgressBar;

        @BindView(R.id.load_more)
        TextView mTextView;


        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindHolder(Object o) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText("");
        }
    }

    /**
     * Load-more error row that reuses the progress layout, hiding the spinner and showing the
     * error message text.
     */
    protected static class NoticeViewHolder extends ProgressViewHolder {

        public NoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindHolder(Object o) {
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText(itemView.getContext().getString(R.string.message_error_load_more));
        }
    }

    public interface OnItemViewActionListener {

        void onDelete(int position);
    }
}
