/*
 * Fills a fragment's recycler view, TwinklingRefreshLayout, scroll container and fragment
 * container fields from its inflated view. unbind nulls those four fields, so the fragment holds
 * no views after its view is gone. unbind works once, and a second call throws.
 */
package com.valvorix.video.uimodule.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing id aborts the constructor with an
    // exception.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ViewGroup.class);
    // mContainerFragment is kept as a plain View, so no class is checked for it. scrollview is
    // checked only as a ViewGroup.
    target.mContainerFragment = Utils.findRequiredView(source, R.id.container_fragment, "field 'mContainerFragment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTwinklingRefreshLayout = null;
    target.scrollview = null;
    target.mContainerFragment = null;
  }
}
