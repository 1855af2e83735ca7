/*
 * Connects six action rows in the dialog's layout to the dialog. Each row is looked up in the
 * source view, must exist, and gets a debouncing click listener that calls the dialog's single
 * actionMenuClick handler, so that handler has to tell the rows apart by the clicked view. Only
 * the report and delete rows are also stored on the dialog, as TextView fields. The view
 * references kept here let unbind detach every listener, and unbind can run only once.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class CommentVideoActionDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private CommentVideoActionDialog target;

  private View reportView;
  private View deleteView;
  private View shareView;
  private View dislikeView;
  private View downloadView;
  private View cancelView;

  @UiThread
  public CommentVideoActionDialog_ViewBinding(final CommentVideoActionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string only names
    // the field and method that needed the view, for the error message.
    view = Utils.findRequiredView(source, R.id.tv_action_report, "field 'mReportView' and method 'actionMenuClick'");
    // Throws if the found view is not a TextView, so the layout must keep this id on a TextView.
    target.mReportView = Utils.castView(view, R.id.tv_action_report, "field 'mReportView'", TextView.class);
    reportView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_delete, "field 'mDeleteView' and method 'actionMenuClick'");
    target.mDeleteView = Utils.castView(view, R.id.tv_action_delete, "field 'mDeleteView'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    // Share, dislike, download and cancel get only a click listener and no field on the dialog.
    view = Utils.findRequiredView(source, R.id.tv_action_share, "method 'actionMenuClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_dislike, "method 'actionMenuClick'");
    dislikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_download, "method 'actionMenuClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_cancel, "method 'actionMenuClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentVideoActionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners are released, so any later call fails the check
    // above.
    this.target = null;

    target.mReportView = null;
    target.mDeleteView = null;

    // Removing each listener drops the anonymous class's captured reference to the dialog, so
    // views that outlive it do not keep it reachable.
    reportView.setOnClickListener(null);
    reportView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    dislikeView.setOnClickListener(null);
    dislikeView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
