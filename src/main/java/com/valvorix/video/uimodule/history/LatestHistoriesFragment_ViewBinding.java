/*
 * Binds the recent-history block's title, list and small progress bar to the fragment, and wires
 * the "more" view to the fragment's argument-less onClick. The "more" view has no field on the
 * fragment. It is held only in viewMore, so unbind can remove its listener.
 */
package com.valvorix.video.uimodule.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class LatestHistoriesFragment_ViewBinding implements Unbinder {
  private LatestHistoriesFragment target;

  private View viewMore;

  @UiThread
  public LatestHistoriesFragment_ViewBinding(final LatestHistoriesFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view, so each call from this listener means "more" was pressed.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestHistoriesFragment target = this.target;
    // A repeated unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;

    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
