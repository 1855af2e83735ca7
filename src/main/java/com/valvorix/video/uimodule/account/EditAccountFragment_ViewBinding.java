/*
 * Wires the profile views and five edit rows of EditAccountFragment to the fragment. The
 * constructor fills six view fields by id. It gives each row a debounced click listener that calls
 * changeProfile with the clicked view, so changeProfile has to tell the rows apart by the view's
 * id. Each row view is also kept in a field so unbind can detach its listener. unbind clears the
 * fragment's fields and the listeners, and throws if it is called a second time.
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

public class EditAccountFragment_ViewBinding implements Unbinder {
  private EditAccountFragment target;

  /**
   * These row fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View changeIconView;
  private View changeNameView;
  private View changeGenderView;
  private View changeBirthdayView;
  private View changeSayingView;

  @UiThread
  public EditAccountFragment_ViewBinding(final EditAccountFragment target, View source) {
    this.target = target;

    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mHeadIcon'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mName'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mSaying = Utils.findRequiredViewAsType(source, R.id.saying, "field 'mSaying'", TextView.class);
    target.mAvatarProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mAvatarProgressBar'", ProgressBar.class);
    // Reused for each row. The "method 'changeProfile'" description names the binding in the error
    // if a row id is missing.
    View view;
    view = Utils.findRequiredView(source, R.id.change_icon, "method 'changeProfile'");
    changeIconView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted back on the
    // main thread, so a quick double tap calls changeProfile only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_name, "method 'changeProfile'");
    changeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_gender, "method 'changeProfile'");
    changeGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_birthday, "method 'changeProfile'");
    changeBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_saying, "method 'changeProfile'");
    changeSayingView = view;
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
    EditAccountFragment target = this.target;
    // Guards against a second unbind, when the row fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the fragment even though the fields below are
    // still being reset.
    this.target = null;

    target.mHeadIcon = null;
    target.mName = null;
    target.mGender = null;
    target.mBirthday = null;
    target.mSaying = null;
    target.mAvatarProgressBar = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference
    // target.
    changeIconView.setOnClickListener(null);
    changeIconView = null;
    changeNameView.setOnClickListener(null);
    changeNameView = null;
    changeGenderView.setOnClickListener(null);
    changeGenderView = null;
    changeBirthdayView.setOnClickListener(null);
    changeBirthdayView = null;
    changeSayingView.setOnClickListener(null);
    changeSayingView = null;
  }
}
