/*
 * Finds the fragment's five bound views in the inflated layout and assigns them to its fields, and
 * unbind sets those fields back to null.
 */
package com.valvorix.video.uimodule.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class TabSubscribeFragment_ViewBinding implements Unbinder {
  private TabSubscribeFragment target;

  @UiThread
  public TabSubscribeFragment_ViewBinding(TabSubscribeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RecyclerViewHeader.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSubscribeFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHeader = null;
    target.mRefreshLayout = null;
    target.mNoticeWidget = null;
    target.mNotice = null;
  }
}
