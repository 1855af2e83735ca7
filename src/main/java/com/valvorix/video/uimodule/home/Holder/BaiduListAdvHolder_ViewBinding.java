/*
 * Binds the five views of an ad list item to the holder and nulls them in unbind: its image,
 * container, title, description and card button. mContainer is only typed as ViewGroup, so any
 * layout class at that id passes the cast.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class BaiduListAdvHolder_ViewBinding implements Unbinder {
  private BaiduListAdvHolder target;

  @UiThread
  public BaiduListAdvHolder_ViewBinding(BaiduListAdvHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_topbg, "field 'mImageView'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    // mCardBtn is typed TextView, so a Button at card_btn also passes the cast, since Button
    // extends TextView.
    target.mCardBtn = Utils.findRequiredViewAsType(source, R.id.card_btn, "field 'mCardBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduListAdvHolder target = this.target;
    // Guards against a second unbind: target is null after the first call, so it throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mContainer = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mCardBtn = null;
  }
}
