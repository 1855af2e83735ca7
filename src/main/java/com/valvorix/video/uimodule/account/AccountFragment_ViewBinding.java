/*
 * Binds the account fragment's views: the constructor looks up each required view in the source
 * layout, assigns six display views to the fragment's fields, and attaches debounced click
 * listeners on five edit controls that all call changeProfile with the clicked view. unbind
 * reverses this once, clearing the fragment's fields, detaching each listener and dropping every
 * reference; a second unbind throws. Each clicked view stays referenced here until unbind runs.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Clicked views are kept in fields so that unbind can remove their listeners later.
   */
  private View view2131821020;

  private View view2131821021;

  private View view2131821023;

  private View view2131821025;

  private View view2131821027;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // string names the field in that error message.
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mHeadIcon'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mName'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mSaying = Utils.findRequiredViewAsType(source, R.id.saying, "field 'mSaying'", TextView.class);
    target.mAvatarProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mAvatarProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.change_icon, "method 'changeProfile'");
    view2131821020 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // debounced, so a rapid double tap calls changeProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five controls share changeProfile, which gets the clicked view to tell them apart.
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_name, "method 'changeProfile'");
    view2131821021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_gender, "method 'changeProfile'");
    view2131821023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_birthday, "method 'changeProfile'");
    view2131821025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_saying, "method 'changeProfile'");
    view2131821027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIcon = null;
    target.mName = null;
    target.mGender = null;
    target.mBirthday = null;
    target.mSaying = null;
    target.mAvatarProgressBar = null;

    // Listeners are detached because each anonymous listener captures the fragment, and the views
    // would otherwise keep it reachable.
    view2131821020.setOnClickListener(null);
    view2131821020 = null;
    view2131821021.setOnClickListener(null);
    view2131821021 = null;
    view2131821023.setOnClickListener(null);
    view2131821023 = null;
    view2131821025.setOnClickListener(null);
    view2131821025 = null;
    view2131821027.setOnClickListener(null);
    view2131821027 = null;
  }
}
