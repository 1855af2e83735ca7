/*
 * Binds the view fields of a HomeViewPagerHolder to children of a source view and clears them
 * again. The constructor looks up each required view by id and casts it to its field's type, so a
 * missing or wrongly typed view fails at construction. unbind nulls the same five fields and works
 * once, because a second call finds target already null and throws.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.SitemajiAdView;

public class HomeViewPagerHolder_ViewBinding implements Unbinder {
  private HomeViewPagerHolder target;

  @UiThread
  public HomeViewPagerHolder_ViewBinding(HomeViewPagerHolder target, View source) {
    this.target = target;

    // The quoted description names the field, and Butterknife uses it in the exception it throws
    // when the id is absent or the view has another type.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adv, "field 'adView'", SitemajiAdView.class);
    target.mTitile = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitile'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.text_subtitle, "field 'mSubTitle'", TextView.class);
    target.mPage = Utils.findRequiredViewAsType(source, R.id.text_page, "field 'mPage'", TextView.class);
    target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mBannerViewPager'", AutoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeViewPagerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.mTitile = null;
    target.mSubTitle = null;
    target.mPage = null;
    target.mBannerViewPager = null;
  }
}
