/*
 * Recycler view adapter for sharer search results that hands its data set and click listener to
 * BaseRecyclerViewAdapter and reports view type 0 for every position.
 */
package com.valvorix.video.uimodule.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.view.OnItemClickListener;

import java.util.List;

public class SharerAdapter extends BaseRecyclerViewAdapter {

    /**
     * The list is raw-typed, so the element type is not checked here.
     */
    public SharerAdapter(List dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int viewType(int position) {
        return 0;
    }
}
