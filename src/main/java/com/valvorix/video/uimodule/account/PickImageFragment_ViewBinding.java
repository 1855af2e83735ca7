/*
 * Wires three buttons of PickImageFragment's layout, take_photo, choose_photo and cancel, to the
 * fragment's one onClick, and stores no view in the fragment itself. unbind detaches the three
 * listeners and may run only once.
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
public class PickImageFragment_ViewBinding implements Unbinder {
  private PickImageFragment target;

  /**
   * Kept only so unbind can remove the listeners these views got.
   */
  private View viewTakePhoto;
  private View viewChoosePhoto;
  private View viewCancel;

  @UiThread
  public PickImageFragment_ViewBinding(final PickImageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onClick'");
    viewTakePhoto = view;
    // Debounced, so a fast double tap does not run onClick twice; onClick must check the clicked
    // view to know which of the three was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_photo, "method 'onClick'");
    viewChoosePhoto = view;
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
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickImageFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewChoosePhoto.setOnClickListener(null);
    viewChoosePhoto = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
