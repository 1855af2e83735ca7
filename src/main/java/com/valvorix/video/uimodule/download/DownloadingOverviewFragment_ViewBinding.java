/*
 * Connects DownloadingOverviewFragment to its inflated layout. The constructor finds each required
 * view, stores it in the matching fragment field, and routes taps on swipe_delete and content to
 * onDeleteDownloading through debouncing listeners. unbind undoes all of this and may be called
 * only once.
 */
package com.valvorix.video.uimodule.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;

public class DownloadingOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind sees null and throws.
   */
  private DownloadingOverviewFragment target;

  /**
   * Kept so unbind can detach the click listener of the swipe_delete view.
   */
  private View view2131821232;

  /**
   * Kept so unbind can detach the click listener of the content view.
   */
  private View view2131820842;

  @UiThread
  public DownloadingOverviewFragment_ViewBinding(final DownloadingOverviewFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted description if the id is missing from the layout or has the
    // wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.text, "field 'mSize'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mSpeed'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reveal_layout, "field 'mSRLayout'", SwipeRevealLayout.class);
    view = Utils.findRequiredView(source, R.id.swipe_delete, "method 'onDeleteDownloading'");
    view2131821232 = view;
    // Debouncing stops a rapid double tap from running the delete or navigation handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteDownloading(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "method 'onDeleteDownloading'");
    view2131820842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteDownloading(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingOverviewFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mProgressBar = null;
    target.mSize = null;
    target.mSpeed = null;
    target.mCount = null;
    target.mSRLayout = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view2131821232.setOnClickListener(null);
    view2131821232 = null;
    view2131820842.setOnClickListener(null);
    view2131820842 = null;
  }
}
