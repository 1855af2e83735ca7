/*
 * Wires PlaylistFragment to its layout: a progress bar, an empty-state text and a RecyclerView.
 * The title view and the play_list_root view both get debounced listeners that call the fragment's
 * onClick, so that method has to tell them apart by the clicked view. The constructor also reads
 * the divider_height dimension into mDividerSize, converted to whole pixels. unbind nulls the view
 * fields and detaches both listeners.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.content.res.Resources;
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
public class PlaylistFragment_ViewBinding implements Unbinder {
  private PlaylistFragment target;

  private View viewTitle;
  private View viewPlayListRoot;

  @UiThread
  public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitleView' and method 'onClick'");
    target.mTitleView = view;
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No fragment field is set for the root view, so viewPlayListRoot is the only reference unbind
    // can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.play_list_root, "method 'onClick'");
    viewPlayListRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dimension is read through the source view's context, so it resolves against that view's
    // resources and density.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mDividerSize = res.getDimensionPixelSize(R.dimen.divider_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mEmptyTV = null;
    target.mRecyclerView = null;
    // mDividerSize is an int and is left untouched, since only view references are released here.
    target.mTitleView = null;

    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewPlayListRoot.setOnClickListener(null);
    viewPlayListRoot = null;
  }
}
