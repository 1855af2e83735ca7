/*
 * Binds the big-image holder's extra views from an inflated item view, after the parent binding
 * has bound the views shared with the small holder. unbind nulls these fields, marks the binding
 * cleared and then lets the parent clear its own fields.
 */
package com.valvorix.video.uimodule.highlight;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvorix.video.R;

public class DiscoverVideoAdapter$BigImageHolder_ViewBinding extends DiscoverVideoAdapter$SmallImageHolder_ViewBinding {
  /**
   * Kept so unbind can reach the holder's fields; setting it to null marks the binding as cleared.
   */
  private DiscoverVideoAdapter.BigImageHolder target;

  @UiThread
  public DiscoverVideoAdapter$BigImageHolder_ViewBinding(DiscoverVideoAdapter.BigImageHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent from source and names the field in the
    // message, so a layout missing one of these views fails when the holder is built, not at first
    // use.
    target.mTvViews = Utils.findRequiredViewAsType(source, R.id.views, "field 'mTvViews'", TextView.class);
    target.mBtnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mBtnLike'", TextView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title_container = Utils.findRequiredView(source, R.id.title_container, "field 'title_container'");
    target.ic_play = Utils.findRequiredView(source, R.id.ic_play, "field 'ic_play'");
    target.ll_action = Utils.findRequiredView(source, R.id.ll_action, "field 'll_action'");
    target.btn_comment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment'");
    target.more_action = Utils.findRequiredView(source, R.id.more_action, "field 'more_action'");
  }

  @Override
  public void unbind() {
    DiscoverVideoAdapter.BigImageHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViews = null;
    target.mBtnLike = null;
    target.mBtnShare = null;
    target.avatar = null;
    target.name = null;
    target.title_container = null;
    target.ic_play = null;
    target.ll_action = null;
    target.btn_comment = null;
    target.more_action = null;

    // Called last, so the parent clears the shared fields after this subclass has cleared its own.
    super.unbind();
  }
}
