/*
 * Binds a home channel block's ad view, title, nested list and its update and more views to the
 * holder, and nulls all six in unbind. ivUpdate, rlUpdate and textMore stay plain View fields, so
 * no widget class is checked for them. No click handlers are set here.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.SitemajiAdView;

// Generated code from Butter Knife. Do not modify!
public class HomeChildItemHolder_ViewBinding implements Unbinder {
  private HomeChildItemHolder target;

  @UiThread
  public HomeChildItemHolder_ViewBinding(HomeChildItemHolder target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adv, "field 'adView'", SitemajiAdView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivUpdate = Utils.findRequiredView(source, R.id.iv_update, "field 'ivUpdate'");
    // The nested list is found under the recyclerview id, not recycler_view as in the fragment
    // bindings.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rlUpdate = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate'");
    target.textMore = Utils.findRequiredView(source, R.id.text_more, "field 'textMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeChildItemHolder target = this.target;
    // Throws when unbind runs a second time, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.title = null;
    target.ivUpdate = null;
    target.mRecyclerView = null;
    target.rlUpdate = null;
    target.textMore = null;
  }
}
