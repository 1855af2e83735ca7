/*
 * Binds ColumnVideoFragment's list and pull-to-refresh views by id from the given root, then
 * clears them again on unbind. The constructor and unbind form a pair, and each binder instance
 * can be unbound only once.
 */
package com.valvorix.video.uimodule.columnvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class ColumnVideoFragment_ViewBinding implements Unbinder {
  private ColumnVideoFragment target;

  @UiThread
  public ColumnVideoFragment_ViewBinding(ColumnVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnVideoFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw here rather than write to a
    // fragment it no longer binds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
