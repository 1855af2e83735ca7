/*
 * Looks up seven views of a fragment's collapsing-toolbar layout and stores each in the matching
 * fragment field: a recycler view, a notice widget, a swipe-refresh layout, an app bar, a toolbar,
 * a collapsing toolbar and a header image. Every lookup is required and class-checked, so a layout
 * that is missing any id, or holds another class there, makes construction throw. unbind clears
 * all seven and may be called only once.
 */
package com.valvorix.video.uimodule.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class TaggedVideosFragment_ViewBinding implements Unbinder {
  private TaggedVideosFragment target;

  @UiThread
  public TaggedVideosFragment_ViewBinding(TaggedVideosFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // NoticeWidget is the app's own widget class, so the layout must declare that class under
    // notice_view, not a parent type.
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mParallelImage = Utils.findRequiredViewAsType(source, R.id.parallel_image, "field 'mParallelImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaggedVideosFragment target = this.target;
    // target is nulled before the fields are, so any second unbind fails here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoticeWidget = null;
    target.mRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mParallelImage = null;
  }
}
