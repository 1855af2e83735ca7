/*
 * Fills TagListVideoFragment's view fields from its inflated layout and clears them on unbind.
 * Five lookups are required and throw if their id is missing or holds another view type. Only the
 * vs_trend ViewStub is optional, so mTrendToastStub may be null. Each binding can be unbound once.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class TagListVideoFragment_ViewBinding implements Unbinder {
  private TagListVideoFragment target;

  @UiThread
  public TagListVideoFragment_ViewBinding(TagListVideoFragment target, View source) {
    this.target = target;

    // This uses the same fullScreenPlayerView id that SimpleFullScreenPlayer binds, so both
    // layouts give the full-screen player that id.
    target.mFullScreenSurface = Utils.findRequiredViewAsType(source, R.id.fullScreenPlayerView, "field 'mFullScreenSurface'", WMUniformPlayerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_trend, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The optional lookup returns null instead of throwing, so code using mTrendToastStub must
    // allow for a layout without vs_trend.
    target.mTrendToastStub = Utils.findOptionalViewAsType(source, R.id.vs_trend, "field 'mTrendToastStub'", ViewStub.class);
    target.mVideoNextButtton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mVideoNextButtton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListVideoFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old views, so nothing is left
    // pointing at a layout that has been torn down.
    target.mFullScreenSurface = null;
    target.mRecyclerView = null;
    target.mNoticeWidget = null;
    target.mRefreshLayout = null;
    target.mTrendToastStub = null;
    target.mVideoNextButtton = null;
  }
}
