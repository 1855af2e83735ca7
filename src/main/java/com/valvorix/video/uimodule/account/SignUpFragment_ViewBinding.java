/*
 * Binds SignUpFragment's name, e-mail and password inputs and its two buttons, sign_up and
 * sign_in. Both buttons are stored as fields and also get debounced listeners that call
 * onButtonClicked. unbind clears the five fields and both listeners, and it may run only once.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View viewSignUp;
  private View viewSignIn;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // The name input is found under the id aside_text1 and must be an AutoCompleteTextView, or the
    // lookup throws.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.aside_text1, "field 'mUsername'", AutoCompleteTextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'mLoginUp' and method 'onButtonClicked'");
    // castView reuses the view found just above and throws if it is not a Button; the same object
    // then gets the listener.
    target.mLoginUp = Utils.castView(view, R.id.sign_up, "field 'mLoginUp'", Button.class);
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call onButtonClicked, which tells them apart by the view passed in.
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'mLoginIn' and method 'onButtonClicked'");
    // sign_in only needs to be a TextView, not a Button.
    target.mLoginIn = Utils.castView(view, R.id.sign_in, "field 'mLoginIn'", TextView.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mLoginUp = null;
    target.mLoginIn = null;

    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
