// Stand-in for Epoxy's EpoxyViewHolder (com.airbnb.epoxy), which no registry serves: the
// RecyclerView holder of an EpoxyAdapter row, remembering the model bound to it last.
package com.airbnb.epoxy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public class EpoxyViewHolder extends RecyclerView.ViewHolder {

    private final Object mBoundObject;
    private EpoxyModel mModel;

    EpoxyViewHolder(View itemView, Object boundObject) {
        super(itemView);
        mBoundObject = boundObject;
    }

    @SuppressWarnings("unchecked")
    void bind(EpoxyModel model, List<Object> payloads) {
        mModel = model;
        if (payloads == null || payloads.isEmpty()) {
            model.bind(mBoundObject);
        } else {
            model.bind(mBoundObject, payloads);
        }
    }

    @SuppressWarnings("unchecked")
    void unbind() {
        if (mModel != null) {
            mModel.unbind(mBoundObject);
            mModel = null;
        }
    }

    public EpoxyModel<?> getModel() {
        return mModel;
    }
}
