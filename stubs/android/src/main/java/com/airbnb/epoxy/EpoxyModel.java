// Stand-in for Epoxy's EpoxyModel (com.airbnb.epoxy), which no registry serves. One row of an
// EpoxyAdapter: it names its layout (which is also its view type) and binds the object made for
// that row (the row view itself here; EpoxyModelWithHolder binds a holder instead).
package com.airbnb.epoxy;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class EpoxyModel<T> {

    private static long sNextId = -1;

    private final long mId;

    protected EpoxyModel() {
        synchronized (EpoxyModel.class) {
            mId = sNextId--;
        }
    }

    public long id() {
        return mId;
    }

    @LayoutRes
    protected abstract int getDefaultLayout();

    @LayoutRes
    public final int getLayout() {
        return getDefaultLayout();
    }

    View buildView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
    }

    /**
     * Makes the object that bind receives for a new row view.
     */
    Object createBoundObject(View itemView) {
        return itemView;
    }

    public void bind(T object) {
    }

    /**
     * Partial bind for notifyItemChanged with payloads; the adapter calls it only with a
     * non-empty list.
     */
    public void bind(T object, List<Object> payloads) {
        bind(object);
    }

    public void unbind(T object) {
    }
}
