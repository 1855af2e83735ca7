/*
 * Base list adapter that adds an edit mode with a checkbox on each row and a select-all toggle,
 * and keeps the chosen items in a SparseArray keyed by adapter position. adjustEditMode flips the
 * mode and drops the selection when leaving it, and onSelectAll fills or clears the selection.
 * Each bind shows or hides the row's checkbox, restores its state from the selection and installs
 * a listener that updates the selection. When checking empties or fills the selection, the
 * listener reports false or true to OnSelectModeChangedListener; the fragment's handler passes
 * that value back into adjustSelectMode. Subclasses supply the checkbox id.
 */
package com.valvorix.video.uimodule.download;

import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.valvorix.video.framework.BaseListAdapter2;

import java.util.List;

public abstract class MultiChoiceAdapter<T> extends BaseListAdapter2<T, BaseViewHolder> {
    /**
     * Lets only one swipe row be open at a time.
     */
    protected final ViewBinderHelper mViewBindHelper = new ViewBinderHelper();
    private boolean mEditMode;
    private boolean mSelectAll;
    /**
     * Set by onSelectAll and cleared when row checks empty or fill the selection; while it is set,
     * adjustSelectMode ignores its argument.
     */
    private boolean mSelectClick;
    /**
     * Keys are the adapter positions at the moment of selection.
     */
    private SparseArray<T> mSelectedVideos = new SparseArray<>();
    private OnSelectModeChangedListener mOnSelectModeChangedListener;

    public MultiChoiceAdapter(@LayoutRes int layoutResId, List data) {
        super(layoutResId, data);
        mViewBindHelper.setOpenOnlyOne(true);
    }

    /**
     * Returns the new mode, and redraws every row so the checkboxes appear or disappear.
     */
    public boolean adjustEditMode() {
        mEditMode = !mEditMode;
        if (!mEditMode) {
            mSelectAll = false;
            mSelectedVideos.clear();
        }
        notifyDataSetChanged();
        return mEditMode;
    }

    public void adjustSelectMode(boolean selectAll) {
        if (!mSelectClick) {
            mSelectAll = selectAll;
        }
    }

    public void onSelectAll() {
        mSelectClick = true;
        mSelectAll = !mSelectAll;
        if (mSelectAll) {
            List<T> dataList = getData();
            for (int i = 0; i < dataList.size(); i++) {
                mSelectedVideos.put(i, dataList.get(i));
            }
        } else {
            mSelectedVideos.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public SparseArray<T> getSelectedVideos() {
        return mSelectedVideos;
    }

    public void setOnSelectModeChangedListener(OnSelectModeChangedListener listener) {
        mOnSelectModeChangedListener = listener;
    }

    @Override
    @CallSuper
    protected void bind(BaseViewHolder helper, T item) {
        CheckBox mCheckBox = helper.getView(getCheckedViewId());
        mCheckBox.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);

        // The listener is removed before setChecked so that restoring a recycled row's state does
        // not fire the old listener and change the selection.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(getSelectedVideos().get(helper.getAdapterPosition()) != null);
        helper.setOnCheckedChangeListener(getCheckedViewId(), (CompoundButton buttonView, boolean isChecked) -> {
            int position = helper.getAdapterPosition();
            if (isChecked) {
                mSelectedVideos.put(position, item);
            } else {
                mSelectedVideos.remove(position);
            }

            if (mOnSelectModeChangedListener != null) {
                int selectedCount = mSelectedVideos.size();
                if (selectedCount == 0) {
                    mOnSelectModeChangedListener.onSelectModeChange(false);
                    mSelectClick = false;
                } else if (selectedCount == getData().size()) {
                    mOnSelectModeChangedListener.onSelectModeChange(true);
                    mSelectClick = false;
                }
            }
        });
    }

    /**
     * Partial binds that carry payloads do nothing here.
     */
    @Override
    protected void bind(BaseViewHolder helper, T item, List payloads) {
    }

    @IdRes
    protected abstract int getCheckedViewId();

    public interface OnSelectModeChangedListener {
        void onSelectModeChange(boolean selectAll);
    }

}
