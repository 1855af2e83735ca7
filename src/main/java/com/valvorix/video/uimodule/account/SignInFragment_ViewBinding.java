/*
 * Binds SignInFragment's e-mail and password fields, progress bar, error text and social sign-in
 * buttons, and routes six clickable views to the fragment's OnClick. Two views, sign_in and
 * btn_google_login, are both fields and click targets and are found with one lookup each. The
 * Facebook and Twitter SDK buttons are only stored; this binder makes separate proxy views
 * clickable instead. unbind clears the eight fields and six listeners, and it fails if called
 * again.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Listener views kept for unbind; two of them are the same objects as mSignInBtn and
   * mGoogleLogin.
   */
  private View viewSignIn;
  private View viewBtnGoogleLogin;
  private View viewForgetPassword;
  private View viewSignUp;
  private View viewFacebookLoginProxy;
  private View viewTwitterLoginProxy;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw IllegalStateException if an id is missing or, for the typed ones, if the view
    // is of another class.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mProgressBar'", ProgressBar.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    // One lookup serves both bindings: castView checks that the found view is a Button before it
    // goes into mSignInBtn, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'mSignInBtn' and method 'OnClick'");
    target.mSignInBtn = Utils.castView(view, R.id.sign_in, "field 'mSignInBtn'", Button.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the fragment's OnClick, spelled with a capital O, which must tell the six sources
        // apart by the view it receives.
        target.OnClick(p0);
      }
    });
    // Stored with no listener from this binder.
    target.mFBLoginBtn = Utils.findRequiredViewAsType(source, R.id.fb_login, "field 'mFBLoginBtn'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.btn_google_login, "field 'mGoogleLogin' and method 'OnClick'");
    target.mGoogleLogin = Utils.castView(view, R.id.btn_google_login, "field 'mGoogleLogin'", ImageView.class);
    viewBtnGoogleLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Likewise stored without a listener from this binder.
    target.mTwitterLoginBtn = Utils.findRequiredViewAsType(source, R.id.twitter_login, "field 'mTwitterLoginBtn'", TwitterLoginButton.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'OnClick'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'OnClick'");
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The proxy views are what this binder makes clickable for Facebook and Twitter, rather than
    // the SDK buttons themselves.
    view = Utils.findRequiredView(source, R.id.facebook_login_proxy, "method 'OnClick'");
    viewFacebookLoginProxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_login_proxy, "method 'OnClick'");
    viewTwitterLoginProxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mProgressBar = null;
    target.mError = null;
    target.mSignInBtn = null;
    target.mFBLoginBtn = null;
    target.mGoogleLogin = null;
    target.mTwitterLoginBtn = null;

    // Removing the listeners drops the anonymous listeners that capture the fragment, and then the
    // views are forgotten.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewBtnGoogleLogin.setOnClickListener(null);
    viewBtnGoogleLogin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewFacebookLoginProxy.setOnClickListener(null);
    viewFacebookLoginProxy = null;
    viewTwitterLoginProxy.setOnClickListener(null);
    viewTwitterLoginProxy = null;
  }
}
