/*
 * Butter Knife binding for AllRegionsFragment: it stores the reveal view, toolbar and recycler in
 * the fragment and sends taps on favorite_cancel to onClick(View) through a debouncing listener.
 * The cancel view has no field in the fragment, so it is kept here for unbind to detach that
 * listener, which holds the fragment. unbind runs once; a second call throws.
 */
package com.valvorix.video.uimodule.regions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class AllRegionsFragment_ViewBinding implements Unbinder {
  private AllRegionsFragment target;

  private View viewFavoriteCancel;

  @UiThread
  public AllRegionsFragment_ViewBinding(final AllRegionsFragment target, View source) {
    this.target = target;

    View view;
    // mRevealView is an untyped View, so no type check is made.
    target.mRevealView = Utils.findRequiredView(source, R.id.reveal_view, "field 'mRevealView'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.favorite_cancel, "method 'onClick'");
    viewFavoriteCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllRegionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRevealView = null;
    target.mToolbar = null;
    target.mRecyclerView = null;

    // Done after the fields are cleared; the saved view is the only handle left on the cancel
    // button.
    viewFavoriteCancel.setOnClickListener(null);
    viewFavoriteCancel = null;
  }
}
