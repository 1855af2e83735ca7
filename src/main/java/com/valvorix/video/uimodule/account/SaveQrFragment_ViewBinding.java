/*
 * Sets debounced click listeners on tv_saveqr and cancel that both call SaveQrFragment's onClick,
 * and removes them again in unbind.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class SaveQrFragment_ViewBinding implements Unbinder {
  private SaveQrFragment target;

  /**
   * The two listener views, held only for unbind.
   */
  private View viewTvSaveqr;
  private View viewCancel;

  @UiThread
  public SaveQrFragment_ViewBinding(final SaveQrFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_saveqr is not under source, so the layout must contain both
    // ids.
    view = Utils.findRequiredView(source, R.id.tv_saveqr, "method 'onClick'");
    viewTvSaveqr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as tv_saveqr; onClick tells the two apart by the view passed in.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveQrFragment target = this.target;
    // Throws on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvSaveqr.setOnClickListener(null);
    viewTvSaveqr = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
