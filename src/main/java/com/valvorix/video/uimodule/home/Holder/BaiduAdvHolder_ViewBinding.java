/*
 * Fills and clears the six view fields of a BaiduAdvHolder, which ButterKnife.bind in the holder's
 * constructor reaches by this class's name. The constructor looks up each view under its id in the
 * row view and writes it into the holder. unbind reverses that, and only one unbind is allowed per
 * binding.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaiduAdvHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what marks this binding as already
   * cleared.
   */
  private BaiduAdvHolder target;

  @UiThread
  public BaiduAdvHolder_ViewBinding(BaiduAdvHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.smallTitleView = Utils.findRequiredViewAsType(source, R.id.small_card_name, "field 'smallTitleView'", TextView.class);
    target.smallIconView = Utils.findRequiredViewAsType(source, R.id.small_card_icon, "field 'smallIconView'", ImageView.class);
    target.smallRatingView = Utils.findRequiredViewAsType(source, R.id.small_card_rating, "field 'smallRatingView'", RatingBar.class);
    target.smallDescView = Utils.findRequiredViewAsType(source, R.id.small_card__des, "field 'smallDescView'", TextView.class);
    target.smallBtnView = Utils.findRequiredViewAsType(source, R.id.small_card_btn, "field 'smallBtnView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduAdvHolder target = this.target;
    // A second unbind fails fast here rather than silently nulling fields of a holder that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even this binding no longer keeps
    // the holder reachable.
    this.target = null;

    // Nulling each field releases the holder's hold on the row's views.
    target.mContainer = null;
    target.smallTitleView = null;
    target.smallIconView = null;
    target.smallRatingView = null;
    target.smallDescView = null;
    target.smallBtnView = null;
  }
}
