/*
 * Binds the comment action dialog's container and its reply, like, report and delete labels.
 * Clicks on all four labels go to the dialog's onClick with the clicked view. Each label is stored
 * on the dialog as a TextView and also kept here untyped, so unbind can detach its listener after
 * nulling the dialog's fields. A lookup throws when an id is missing or the view there has another
 * class.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  private View viewTvReply;
  private View viewTvLike;
  private View viewTvReport;
  private View viewTvDelete;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target) {
    // With no explicit root, the dialog window's decor view is searched. The dialog's content must
    // therefore already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDialog_ViewBinding(final CommentDialog target, View source) {
    this.target = target;

    View view;
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onClick'");
    // Each label is found untyped so the listener can be set, then cast; a view at the id that is
    // not a TextView throws here.
    target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onClick'");
    target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
    viewTvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onClick'");
    target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewTvDelete = view;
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
    CommentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because the first one cleared target.
    this.target = null;

    target.ll_comment = null;
    target.mTvReply = null;
    target.mTvLike = null;
    target.mTvReport = null;
    target.tv_delete = null;

    // The listeners still capture target, so they are removed too, after the fields are nulled.
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
    viewTvLike.setOnClickListener(null);
    viewTvLike = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
