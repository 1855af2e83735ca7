/*
 * Binds DownloadingViewerFragment's list, progress circle, notice widget and button bar. Taps on
 * the controller text, the select-all text and the delete button go to the fragment's
 * onClick(View), which gets the tapped view to tell them apart. The three clickable views are also
 * kept here because unbind clears the fragment's fields before it removes their listeners. Any
 * missing id or wrong view type throws IllegalStateException during construction.
 */
package com.valvorix.video.uimodule.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class DownloadingViewerFragment_ViewBinding implements Unbinder {
  private DownloadingViewerFragment target;

  private View viewController;
  private View viewSelectAll;
  private View viewDelete;

  @UiThread
  public DownloadingViewerFragment_ViewBinding(final DownloadingViewerFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    // controller is both a TextView field and a click target, so it is found once, cast, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.controller, "field 'mController' and method 'onClick'");
    target.mController = Utils.castView(view, R.id.controller, "field 'mController'", TextView.class);
    viewController = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onClick'");
    target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", RelativeLayout.class);
    // delete has a handler but no field in the fragment, so viewDelete is the only reference
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    viewDelete = view;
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
    DownloadingViewerFragment target = this.target;
    // target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mController = null;
    target.mSelectAll = null;
    target.mNoticeWidget = null;
    target.mButtonLayout = null;

    // Detaching the listeners stops the views holding the fragment through the anonymous
    // listeners.
    viewController.setOnClickListener(null);
    viewController = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
