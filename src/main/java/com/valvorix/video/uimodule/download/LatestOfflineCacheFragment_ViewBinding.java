/*
 * Binds LatestOfflineCacheFragment's small progress bar, title text and list, and makes taps on
 * the title call the fragment's no-argument onClick. unbind nulls the three fields, then removes
 * the title listener through the reference kept here.
 */
package com.valvorix.video.uimodule.download;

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
public class LatestOfflineCacheFragment_ViewBinding implements Unbinder {
  private LatestOfflineCacheFragment target;

  private View viewTitle;

  @UiThread
  public LatestOfflineCacheFragment_ViewBinding(final LatestOfflineCacheFragment target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mProgressBar'", ProgressBar.class);
    // The title is both a field and the click target, so one lookup serves both. The cast to
    // TextView throws if the layout puts another view type there.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitleTV' and method 'onClick'");
    target.mTitleTV = Utils.castView(view, R.id.title, "field 'mTitleTV'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view because the title is the only click target bound here.
        target.onClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestOfflineCacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mTitleTV = null;
    target.mRecyclerView = null;

    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
