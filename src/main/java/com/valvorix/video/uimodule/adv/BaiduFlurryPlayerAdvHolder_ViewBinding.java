/*
 * Binds BaiduFlurryPlayerAdvHolder's big image to player_adv and forwards clicks on iv_adclose to
 * the holder's onClick; unbind clears both.
 */
package com.valvorix.video.uimodule.adv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class BaiduFlurryPlayerAdvHolder_ViewBinding implements Unbinder {
  private BaiduFlurryPlayerAdvHolder target;

  private View viewIvAdclose;

  @UiThread
  public BaiduFlurryPlayerAdvHolder_ViewBinding(final BaiduFlurryPlayerAdvHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if player_adv is missing under source or is not an ImageView.
    target.bigImgView = Utils.findRequiredViewAsType(source, R.id.player_adv, "field 'bigImgView'", ImageView.class);
    // The close view is kept only in viewIvAdclose, not in the holder, so only this binder can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_adclose, "method 'onClick'");
    viewIvAdclose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduFlurryPlayerAdvHolder target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigImgView = null;

    viewIvAdclose.setOnClickListener(null);
    viewIvAdclose = null;
  }
}
