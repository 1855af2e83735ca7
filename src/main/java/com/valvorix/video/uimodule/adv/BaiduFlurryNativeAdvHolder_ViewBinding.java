/*
 * Binds the holder's five view fields to views found by id in the inflated card, and clears them
 * again on unbind. Each lookup is required, so a layout missing any of these ids fails at bind
 * time with an exception that names the field.
 */
package com.valvorix.video.uimodule.adv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaiduFlurryNativeAdvHolder_ViewBinding implements Unbinder {
  private BaiduFlurryNativeAdvHolder target;

  @UiThread
  public BaiduFlurryNativeAdvHolder_ViewBinding(BaiduFlurryNativeAdvHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.card__des, "field 'descView'", TextView.class);
    target.bigImgView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'bigImgView'", ImageView.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.card_btn, "field 'btnView'", TextView.class);
    target.mRootview = Utils.findRequiredView(source, R.id.rootview, "field 'mRootview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduFlurryNativeAdvHolder target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the card views.
    target.titleView = null;
    target.descView = null;
    target.bigImgView = null;
    target.btnView = null;
    target.mRootview = null;
  }
}
