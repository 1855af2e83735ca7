/*
 * Butter Knife binding for UniformMembersFragment: the constructor finds the recycler, swipe
 * refresh layout and NoticeWidget in the fragment's view by id, checks each type and stores it in
 * the fragment; unbind nulls those fields and the target. A missing or mistyped view makes the
 * constructor throw, and calling unbind twice throws as well.
 */
package com.valvorix.video.uimodule.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class UniformMembersFragment_ViewBinding implements Unbinder {
  private UniformMembersFragment target;

  @UiThread
  public UniformMembersFragment_ViewBinding(UniformMembersFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniformMembersFragment target = this.target;
    // target is set to null before the fields are cleared, so the check on a later call sees it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNoticeWidget = null;
  }
}
