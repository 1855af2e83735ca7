/*
 * Finds the pull-down image, the e-mail field and the submit button in ResetPasswordFragment's
 * layout and stores them in its fields; this binder sets no click listener.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  @UiThread
  public ResetPasswordFragment_ViewBinding(ResetPasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another class.
    target.mPullDown = Utils.findRequiredViewAsType(source, R.id.pull_down, "field 'mPullDown'", ImageView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", AutoCompleteTextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.mPullDown = null;
    target.mEmail = null;
    target.mSubmit = null;
  }
}
