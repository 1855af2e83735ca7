/*
 * Butter Knife binding that fills the fragment's four view fields from the inflated root and
 * clears them again on unbind. The constructor runs on the UI thread and requires every view to be
 * present with the expected type. After the first unbind the target reference is gone, so the
 * binding cannot be reused.
 */
package com.valvorix.video.uimodule.newdiscover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class TabNewDiscoverFragment_ViewBinding implements Unbinder {
  private TabNewDiscoverFragment target;

  @UiThread
  public TabNewDiscoverFragment_ViewBinding(TabNewDiscoverFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is of another type; the
    // quoted field name goes into the message.
    target.mGossipRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_gossip, "field 'mGossipRecyclerView'", RecyclerView.class);
    target.mChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_channel, "field 'mChannelRecyclerView'", RecyclerView.class);
    target.mTagRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_tag, "field 'mTagRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabNewDiscoverFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views from a destroyed layout.
    target.mGossipRecyclerView = null;
    target.mChannelRecyclerView = null;
    target.mTagRecyclerview = null;
    target.mRefreshLayout = null;
  }
}
