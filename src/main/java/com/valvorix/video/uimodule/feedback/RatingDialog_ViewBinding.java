/*
 * Binds RatingDialog's rating bar, title and description fields to views found in an inflated
 * layout, and clears them again on unbind. The constructor looks up each id in the source view and
 * casts it to the field's type. unbind nulls the same three fields and forgets the target, so each
 * binding can be released only once.
 */
package com.valvorix.video.uimodule.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class RatingDialog_ViewBinding implements Unbinder {
  private RatingDialog target;

  @UiThread
  public RatingDialog_ViewBinding(RatingDialog target, View source) {
    this.target = target;

    // Each lookup is a required view: a missing id or wrong type throws, using the field name in
    // the message.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mRatingTitleTV = Utils.findRequiredViewAsType(source, R.id.rating_title, "field 'mRatingTitleTV'", TextView.class);
    target.mRatingDescriptionTV = Utils.findRequiredViewAsType(source, R.id.rating_description, "field 'mRatingDescriptionTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingDialog target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.mRatingTitleTV = null;
    target.mRatingDescriptionTV = null;
  }
}
