/*
 * Links NewTagActivity's four view fields to views in its layout by id and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup fails with the named
 * field if its id is missing or has the wrong type. unbind may be called only once.
 */
package com.valvorix.video.uimodule.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class NewTagActivity_ViewBinding implements Unbinder {
  private NewTagActivity target;

  @UiThread
  public NewTagActivity_ViewBinding(NewTagActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTagActivity_ViewBinding(NewTagActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent or the view is not
    // the requested class.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_tag, "field 'mToolbar'", Toolbar.class);
    target.mParallelImage = Utils.findRequiredViewAsType(source, R.id.parallel_image, "field 'mParallelImage'", ImageView.class);
    target.mCollapseToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar_layout, "field 'mCollapseToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTagActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mParallelImage = null;
    target.mCollapseToolbarLayout = null;
  }
}
