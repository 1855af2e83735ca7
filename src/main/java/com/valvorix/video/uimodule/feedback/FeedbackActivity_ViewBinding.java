/*
 * Binds FeedbackActivity's toolbar, its from and description text fields and its image list. A
 * text watcher on each text field passes the edited text to the activity after every change. The
 * one-argument constructor binds against the window's decor view, while the two-argument one binds
 * against any given root. The watchers and their views are held here so unbind can remove exactly
 * those instances after the activity's fields are nulled.
 */
package com.valvorix.video.uimodule.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewFeedbackFrom;
  private TextWatcher viewFeedbackFromTextWatcher;
  private View viewFeedbackDescription;
  private TextWatcher viewFeedbackDescriptionTextWatcher;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The decor view is the window's root, so every view set with setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.feedback_from, "field 'mFromET' and method 'onFromChanged'");
    target.mFromET = Utils.castView(view, R.id.feedback_from, "field 'mFromET'", EditText.class);
    viewFeedbackFrom = view;
    // Only afterTextChanged forwards; the other two callbacks stay empty, so onFromChanged gets
    // the Editable after each change.
    viewFeedbackFromTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onFromChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewFeedbackFromTextWatcher);
    // The description field follows the same pattern: a field, a stored view and a watcher that
    // forwards to onDescriptionChanged.
    view = Utils.findRequiredView(source, R.id.feedback_description, "field 'mDescriptionET' and method 'onDescriptionChanged'");
    target.mDescriptionET = Utils.castView(view, R.id.feedback_description, "field 'mDescriptionET'", EditText.class);
    viewFeedbackDescription = view;
    viewFeedbackDescriptionTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onDescriptionChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewFeedbackDescriptionTextWatcher);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_images, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above.
    this.target = null;

    target.mToolbar = null;
    target.mFromET = null;
    target.mDescriptionET = null;
    target.mRecyclerView = null;

    ((TextView) viewFeedbackFrom).removeTextChangedListener(viewFeedbackFromTextWatcher);
    // The watcher field is cleared only after removal, since removeTextChangedListener needs the
    // same instance that was added.
    viewFeedbackFromTextWatcher = null;
    viewFeedbackFrom = null;
    ((TextView) viewFeedbackDescription).removeTextChangedListener(viewFeedbackDescriptionTextWatcher);
    viewFeedbackDescriptionTextWatcher = null;
    viewFeedbackDescription = null;
  }
}
