/*
 * Binds the views of the options layout to fields of an OptionsHolder and sends taps on the done
 * view to its onClick. The constructor must run against a source view holding every looked-up id.
 * unbind then clears the fields and the listener, and may run only once.
 */
package com.valvorix.video.uimodule.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class OptionsHolder_ViewBinding implements Unbinder {
  private OptionsHolder target;

  /**
   * Keeps the done view so that unbind can detach its click listener; it is null after unbind.
   */
  private View view2131821112;

  @UiThread
  public OptionsHolder_ViewBinding(final OptionsHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so a layout change shows up at bind time rather than at first use.
    target.mRegionRecyclerview = Utils.findRequiredViewAsType(source, R.id.region_recyclerview, "field 'mRegionRecyclerview'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mThemeRecyclerview = Utils.findRequiredViewAsType(source, R.id.theme_recyclerview, "field 'mThemeRecyclerview'", RecyclerView.class);
    target.mYearRecyclerview = Utils.findRequiredViewAsType(source, R.id.year_recyclerview, "field 'mYearRecyclerview'", RecyclerView.class);
    target.mSortRecyclerview = Utils.findRequiredViewAsType(source, R.id.sort_recyclerview, "field 'mSortRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    view2131821112 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClick once.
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
    OptionsHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegionRecyclerview = null;
    target.mProgressBar = null;
    target.mThemeRecyclerview = null;
    target.mYearRecyclerview = null;
    target.mSortRecyclerview = null;

    view2131821112.setOnClickListener(null);
    view2131821112 = null;
  }
}
