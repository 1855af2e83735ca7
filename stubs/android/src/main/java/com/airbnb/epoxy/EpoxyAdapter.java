// Stand-in for Epoxy's EpoxyAdapter (com.airbnb.epoxy), which no registry serves. A RecyclerView
// adapter over a list of models: each model's layout is its view type, and rows are bound and
// unbound through the model.
package com.airbnb.epoxy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class EpoxyAdapter extends RecyclerView.Adapter<EpoxyViewHolder> {

    /**
     * The live list: subclasses changing it directly make their own notify calls.
     */
    protected final List<EpoxyModel<?>> models = new ArrayList<>();

    protected EpoxyAdapter() {
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public long getItemId(int position) {
        return models.get(position).id();
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).getLayout();
    }

    /**
     * The view and its bound object come from the first model using that layout.
     */
    @Override
    public EpoxyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (EpoxyModel<?> model : models) {
            if (model.getLayout() == viewType) {
                View itemView = model.buildView(parent);
                return new EpoxyViewHolder(itemView, model.createBoundObject(itemView));
            }
        }
        throw new IllegalStateException("No model for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(EpoxyViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(EpoxyViewHolder holder, int position, List<Object> payloads) {
        EpoxyModel<?> model = models.get(position);
        if (holder.getModel() != null && holder.getModel() != model) {
            holder.unbind();
        }
        holder.bind(model, payloads);
    }

    @Override
    public void onViewRecycled(EpoxyViewHolder holder) {
        holder.unbind();
    }

    protected void addModel(EpoxyModel<?> modelToAdd) {
        models.add(modelToAdd);
        notifyItemInserted(models.size() - 1);
    }

    protected void removeModel(EpoxyModel<?> model) {
        int index = models.indexOf(model);
        if (index != -1) {
            models.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Removes every model after the given one.
     */
    protected void removeAllAfterModel(EpoxyModel<?> model) {
        int index = models.indexOf(model);
        if (index == -1) {
            return;
        }
        int count = models.size() - index - 1;
        if (count > 0) {
            models.subList(index + 1, models.size()).clear();
            notifyItemRangeRemoved(index + 1, count);
        }
    }
}
