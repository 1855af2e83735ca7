/*
 * Binds the three ad containers of AdTestActivity by id and clears them again. The one-argument
 * constructor looks the views up under the window's decor view. findRequiredViewAsType throws if
 * an id is missing or the view is not a FrameLayout.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class AdTestActivity_ViewBinding implements Unbinder {
  private AdTestActivity target;

  @UiThread
  public AdTestActivity_ViewBinding(AdTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdTestActivity_ViewBinding(AdTestActivity target, View source) {
    this.target = target;

    target.mAdContainerBanner = Utils.findRequiredViewAsType(source, R.id.ad_container_banner, "field 'mAdContainerBanner'", FrameLayout.class);
    target.mAdContainerBanner2 = Utils.findRequiredViewAsType(source, R.id.ad_container_banner2, "field 'mAdContainerBanner2'", FrameLayout.class);
    target.adContainerViewNative = Utils.findRequiredViewAsType(source, R.id.ad_container_native, "field 'adContainerViewNative'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdTestActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.mAdContainerBanner = null;
    target.mAdContainerBanner2 = null;
    target.adContainerViewNative = null;
  }
}
