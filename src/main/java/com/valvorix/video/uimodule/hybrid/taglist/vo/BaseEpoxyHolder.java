/*
 * Binds an Epoxy item view to its ButterKnife-annotated fields and keeps that view so later code
 * can reach it through getItemView.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public abstract class BaseEpoxyHolder extends EpoxyHolder {

    private View mItemView;

    /**
     * Subclasses that override bindView must call super, or their fields stay unbound and
     * getItemView returns null.
     */
    @Override
    @CallSuper
    protected void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
        mItemView = itemView;
    }

    public View getItemView() {
        return mItemView;
    }

}
