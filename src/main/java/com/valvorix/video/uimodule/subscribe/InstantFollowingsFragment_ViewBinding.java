/*
 * Binds a fragment's recycler view, followings container and guide card, plus three clickable
 * views. The more button is both stored in a field and routed to the fragment's click method,
 * while a follow button and a close button both go to onClick. It also reads a dimension into
 * mDraggingThreshold as a pixel size, so that value depends on the screen density. unbind nulls
 * the four view fields and detaches the three listeners, and leaves mDraggingThreshold as it is.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class InstantFollowingsFragment_ViewBinding implements Unbinder {
  private InstantFollowingsFragment target;

  private View viewIvMore;
  private View viewBtnFollow;
  private View viewImagebtnClose;

  @UiThread
  public InstantFollowingsFragment_ViewBinding(final InstantFollowingsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFollowingsView = Utils.findRequiredView(source, R.id.followings_container_view, "field 'mFollowingsView'");
    target.mGuideCard = Utils.findRequiredView(source, R.id.guide_card, "field 'mGuideCard'");
    // This one view serves as both field and click source, so it is looked up once and assigned to
    // both.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mMoreFollowingBtn' and method 'click'");
    target.mMoreFollowingBtn = view;
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "method 'onClick'");
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebtn_close, "method 'onClick'");
    viewImagebtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, giving at least 1 for a nonzero
    // size.
    target.mDraggingThreshold = res.getDimensionPixelSize(R.dimen.spacing_xlarge);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstantFollowingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFollowingsView = null;
    target.mGuideCard = null;
    target.mMoreFollowingBtn = null;

    // viewIvMore and target.mMoreFollowingBtn are the same view. The field was nulled above, but
    // the listener still has to be removed through this copy.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewImagebtnClose.setOnClickListener(null);
    viewImagebtnClose = null;
  }
}
