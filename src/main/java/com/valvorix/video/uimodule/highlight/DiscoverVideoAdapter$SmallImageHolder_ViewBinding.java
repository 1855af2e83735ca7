/*
 * Binds the six views of a small-image list item to the holder's fields when constructed, and
 * clears them again in unbind. Each lookup by id throws if the item layout lacks that id. The
 * typed lookups also throw if the view there has another class.
 */
package com.valvorix.video.uimodule.highlight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class DiscoverVideoAdapter$SmallImageHolder_ViewBinding implements Unbinder {
  private DiscoverVideoAdapter.SmallImageHolder target;

  @UiThread
  public DiscoverVideoAdapter$SmallImageHolder_ViewBinding(DiscoverVideoAdapter.SmallImageHolder target, View source) {
    this.target = target;

    // mItemview and mTvAd are kept as plain View fields, so no widget class is checked for them;
    // the other four are cast to their widget class.
    target.mItemview = Utils.findRequiredView(source, R.id.itemview, "field 'mItemview'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.mTvDuring = Utils.findRequiredViewAsType(source, R.id.tv_during, "field 'mTvDuring'", TextView.class);
    target.mTvAdtitle = Utils.findRequiredViewAsType(source, R.id.tv_adtitle, "field 'mTvAdtitle'", TextView.class);
    target.mTvAd = Utils.findRequiredView(source, R.id.tv_ad, "field 'mTvAd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverVideoAdapter.SmallImageHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemview = null;
    target.mTitle = null;
    target.poster = null;
    target.mTvDuring = null;
    target.mTvAdtitle = null;
    target.mTvAd = null;
  }
}
