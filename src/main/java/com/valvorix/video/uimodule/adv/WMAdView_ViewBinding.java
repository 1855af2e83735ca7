/*
 * Binds the WMAdView container and ad-view fields, wires the close button to onCloseClicked, and
 * reads the two large ad dimensions from resources. The one-argument constructor uses the view
 * itself as the search root, which is what ButterKnife.bind(this) on a View relies on. unbind
 * clears the two view fields and the click listener but leaves the dimension values set.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.SitemajiAdView;

public class WMAdView_ViewBinding implements Unbinder {
  private WMAdView target;

  private View adCloseView;

  @UiThread
  public WMAdView_ViewBinding(WMAdView target) {
    this(target, target);
  }

  @UiThread
  public WMAdView_ViewBinding(final WMAdView target, View source) {
    this.target = target;

    View view;
    target.mContainerBaidu = Utils.findRequiredViewAsType(source, R.id.container_baidu, "field 'mContainerBaidu'", ViewGroup.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adv, "field 'mAdView'", SitemajiAdView.class);
    // A missing id fails here; the view is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_adclose, "method 'onCloseClicked'");
    adCloseView = view;
    // The debouncing listener ignores rapid repeated taps before forwarding to onCloseClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimension returns the size in pixels for the current display density, as a float.
    target.mAdWidthLarge = res.getDimension(R.dimen.adv_width_large);
    target.mAdHeightLarge = res.getDimension(R.dimen.adv_height_large);
  }

  @Override
  @CallSuper
  public void unbind() {
    WMAdView target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerBaidu = null;
    target.mAdView = null;

    adCloseView.setOnClickListener(null);
    adCloseView = null;
  }
}
