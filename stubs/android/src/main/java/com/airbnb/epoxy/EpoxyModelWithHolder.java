// Stand-in for Epoxy's EpoxyModelWithHolder (com.airbnb.epoxy), which no registry serves: a model
// whose rows are bound through a holder object it creates, rather than through the view.
package com.airbnb.epoxy;

import android.view.View;

public abstract class EpoxyModelWithHolder<T extends EpoxyHolder> extends EpoxyModel<T> {

    protected abstract T createNewHolder();

    @Override
    Object createBoundObject(View itemView) {
        T holder = createNewHolder();
        holder.bindView(itemView);
        return holder;
    }
}
