/*
 * Binds a CommentListFragment's list, refresh layout and empty-state container from a source view.
 * Clicks on the empty-state text go to target.onClick through a debouncing listener. That text
 * view has no field of its own, so it is held here only so unbind can detach its listener. unbind
 * also nulls the three fields and throws on a second call.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class CommentListFragment_ViewBinding implements Unbinder {
  private CommentListFragment target;

  private View view2131821234;

  @UiThread
  public CommentListFragment_ViewBinding(final CommentListFragment target, View source) {
    this.target = target;

    View view;
    target.mRyCommentList = Utils.findRequiredViewAsType(source, R.id.rv_commentlist, "field 'mRyCommentList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_latest, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmptyLayout'", ViewGroup.class);
    // The description names only the method because the view is not stored on the fragment. If the
    // id is absent, construction throws.
    view = Utils.findRequiredView(source, R.id.tv_empty, "method 'onClick'");
    view2131821234 = view;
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
    CommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRyCommentList = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyLayout = null;

    // Detaching the listener releases the handler that captures the fragment, after which the
    // saved view reference is dropped.
    view2131821234.setOnClickListener(null);
    view2131821234 = null;
  }
}
