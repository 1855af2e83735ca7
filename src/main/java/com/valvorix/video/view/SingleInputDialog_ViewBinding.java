/*
 * ButterKnife view binding for SingleInputDialog: the constructor finds two required views in the
 * source view by id and stores them in the dialog's fields, and unbind nulls both fields again.
 */
package com.valvorix.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SingleInputDialog_ViewBinding implements Unbinder {
  private SingleInputDialog target;

  @UiThread
  public SingleInputDialog_ViewBinding(SingleInputDialog target, View source) {
    this.target = target;

    target.mInputET = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'mInputET'", EditText.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleInputDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputET = null;
    target.mInputLayout = null;
  }
}
