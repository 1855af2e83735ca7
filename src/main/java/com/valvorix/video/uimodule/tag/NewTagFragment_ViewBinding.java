/*
 * Stores a fragment's recycler view and swipe-refresh layout from its inflated view, throwing if
 * either id is missing or holds another class. unbind nulls both, so the fragment keeps no stale
 * views.
 */
package com.valvorix.video.uimodule.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class NewTagFragment_ViewBinding implements Unbinder {
  private NewTagFragment target;

  @UiThread
  public NewTagFragment_ViewBinding(NewTagFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTagFragment target = this.target;
    // Because target is cleared just below, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
