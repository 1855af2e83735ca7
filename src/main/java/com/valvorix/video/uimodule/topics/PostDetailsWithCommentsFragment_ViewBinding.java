/*
 * Assigns a fragment's toolbar and view pager from its inflated view, failing at once if either is
 * missing. unbind nulls both, and a second unbind throws.
 */
package com.valvorix.video.uimodule.topics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class PostDetailsWithCommentsFragment_ViewBinding implements Unbinder {
  private PostDetailsWithCommentsFragment target;

  @UiThread
  public PostDetailsWithCommentsFragment_ViewBinding(PostDetailsWithCommentsFragment target, View source) {
    this.target = target;

    // The toolbar is found under standalone_toolbar, so a layout change must keep that id or
    // construction throws.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.standalone_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailsWithCommentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
  }
}
