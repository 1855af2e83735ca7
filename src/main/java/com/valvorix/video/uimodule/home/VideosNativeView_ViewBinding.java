/*
 * Binds a native channel page's content layout, notice widget, list, refresh layout, page text and
 * top bar to the view. Clicks on the search and filter views go to its onClick, which receives the
 * clicked view. Neither clickable view has a field on the target; each is held here only so unbind
 * can detach its listener. A lookup throws if an id is missing or the view there has another
 * class.
 */
package com.valvorix.video.uimodule.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class VideosNativeView_ViewBinding implements Unbinder {
  private VideosNativeView target;

  private View viewSearch;
  private View viewTvFilter;

  @UiThread
  public VideosNativeView_ViewBinding(final VideosNativeView target, View source) {
    this.target = target;

    View view;
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeView'", NoticeWidget.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mPage = Utils.findRequiredViewAsType(source, R.id.text_page, "field 'mPage'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    viewSearch = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    viewTvFilter = view;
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
    VideosNativeView target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mNoticeView = null;
    target.mRecyclerView = null;
    target.mTwinklingRefreshLayout = null;
    target.mPage = null;
    target.mLlTop = null;

    // Clearing the listeners drops their captured reference to target, which nulling the fields
    // above does not reach.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
  }
}
