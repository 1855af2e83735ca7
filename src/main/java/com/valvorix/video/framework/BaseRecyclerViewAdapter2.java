/*
 * List adapter base on top of BaseQuickAdapter that adds a load-more footer spinner. One progress
 * bar is inflated on first use and then added or removed as the footer view.
 */
package com.valvorix.video.framework;

import android.view.LayoutInflater;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvorix.video.R;

import java.util.List;

public abstract class BaseRecyclerViewAdapter2<T, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private ProgressBar mProgressBar;

    public BaseRecyclerViewAdapter2(List data) {
        // Passes layout id 0, so this adapter gets no item layout of its own.
        this(0, data);
    }

    public BaseRecyclerViewAdapter2(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseRecyclerViewAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setLoadingMoreProgressBar(boolean visible) {
        // Inflated lazily from the inherited mContext, which must already be set at the first
        // call; later calls reuse the same view, so showing twice adds that one view, not a second
        // spinner.
        if (mProgressBar == null) {
            mProgressBar = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.widget_progressbar_circle, null);
        }

        if (visible) {
            addFooterView(mProgressBar);
        } else {
            removeFooterView(mProgressBar);
        }
    }
}
