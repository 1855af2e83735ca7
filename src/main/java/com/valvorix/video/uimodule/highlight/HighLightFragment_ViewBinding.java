/*
 * Looks up the highlight screen's list, its two layout-switch icons and its refresh layout, and
 * stores them on the fragment. Clicks on both icons go to the fragment's onClick, which gets the
 * clicked view to tell them apart. The icon views are also kept in this binding, so unbind can
 * detach their listeners after it clears the fragment's fields.
 */
package com.valvorix.video.uimodule.highlight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class HighLightFragment_ViewBinding implements Unbinder {
  private HighLightFragment target;

  private View viewIcGrid;
  private View viewIcSingle;

  @UiThread
  public HighLightFragment_ViewBinding(final HighLightFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ic_grid, "field 'mIcGrid' and method 'onClick'");
    target.mIcGrid = view;
    viewIcGrid = view;
    // The anonymous listener captures target, so it has to be removed in unbind or the icon keeps
    // the fragment reachable. Debouncing drops clicks that follow one another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_single, "field 'mIcSingle' and method 'onClick'");
    target.mIcSingle = view;
    viewIcSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighLightFragment target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIcGrid = null;
    target.mIcSingle = null;
    target.mTwinklingRefreshLayout = null;

    viewIcGrid.setOnClickListener(null);
    viewIcGrid = null;
    viewIcSingle.setOnClickListener(null);
    viewIcSingle = null;
  }
}
