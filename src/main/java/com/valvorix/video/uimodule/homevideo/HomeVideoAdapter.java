/*
 * Adapts a list of ClassifiedVideo items for a RecyclerView on top of BaseRecyclerViewAdapter,
 * which receives the data set and the item click listener. It also declares a TitleHolder row
 * type.
 */
package com.valvorix.video.uimodule.homevideo;

import android.view.View;
import android.view.ViewGroup;

import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.vo.ClassifiedVideo;
import com.valvorix.video.view.OnItemClickListener;

import java.util.List;

public class HomeVideoAdapter extends BaseRecyclerViewAdapter<ClassifiedVideo> {

    public HomeVideoAdapter(List<ClassifiedVideo> dataSet,
            OnItemClickListener onItemClickListener) {
        super(dataSet, onItemClickListener);
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    protected int viewType(int position) {
        // Every position reports the same view type, 0.
        return 0;
    }

    /**
     * Wraps a row view and adds nothing to ViewHolder.
     */
    static class TitleHolder extends ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
        }
    }
}
