/*
 * Connects VideoWebViewFragment's annotated view fields and its onClick handler to the views of an
 * inflated layout, and undoes that connection. The constructor looks up every view by id as a
 * required view and assigns it into the fragment's fields. Both ib_del and root_view get a
 * DebouncingOnClickListener that forwards to target.onClick, so rapid repeat clicks are dropped.
 * unbind nulls the fields and detaches both listeners, and it may be called only once.
 */
package com.valvorix.video.uimodule.videodetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class VideoWebViewFragment_ViewBinding implements Unbinder {
  private VideoWebViewFragment target;

  /**
   * Kept so unbind can remove the click listener from this exact view.
   */
  private View ibDelView;

  private View rootViewView;

  @UiThread
  public VideoWebViewFragment_ViewBinding(final VideoWebViewFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is absent or the view
    // has another type.
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mProgressBar'", ProgressBar.class);
    target.mRlTop = Utils.findRequiredView(source, R.id.ll_top, "field 'mRlTop'");
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'mTvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_del, "method 'onClick'");
    ibDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    rootViewView = view;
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
    VideoWebViewFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeWidget = null;
    target.mProgressBar = null;
    target.mRlTop = null;
    target.mTvInfo = null;

    ibDelView.setOnClickListener(null);
    ibDelView = null;
    rootViewView.setOnClickListener(null);
    rootViewView = null;
  }
}
