/*
 * Connects DownloadsViewerFragment's bound view fields and its onClick handler to views in an
 * inflated layout, and undoes that connection in unbind. The constructor finds each view by id,
 * fails when a required view is missing or has the wrong type, and keeps the select-all and delete
 * views. Both get a debouncing click listener that forwards to target.onClick. unbind clears the
 * fragment's fields and the two listeners, and it can succeed only once.
 */
package com.valvorix.video.uimodule.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.view.widget.TextProgressBar;

public class DownloadsViewerFragment_ViewBinding implements Unbinder {
  private DownloadsViewerFragment target;

  private View selectAllView;
  private View deleteView;

  @UiThread
  public DownloadsViewerFragment_ViewBinding(final DownloadsViewerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent from the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'mRecyclerView'", RecyclerView.class);
    target.mSizeProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_memory_size, "field 'mSizeProgressBar'", TextProgressBar.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RecyclerViewHeader.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onClick'");
    target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", Button.class);
    selectAllView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteView = view;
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
    DownloadsViewerFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSizeProgressBar = null;
    target.mNoticeWidget = null;
    target.mHeader = null;
    target.mButtonLayout = null;
    target.mSelectAll = null;

    // Removing the listeners stops these views from holding a reference to the fragment.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
