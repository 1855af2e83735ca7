/*
 * Assigns the local player fragment's notice widget and video view from the view passed in, then
 * nulls them in unbind(). Either lookup throws when its id is absent or its view is not of the
 * declared class.
 */
package com.valvorix.video.uimodule.localplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class LocalPlayerFragment_ViewBinding implements Unbinder {
  private LocalPlayerFragment target;

  /**
   * There is no one-argument constructor, so the caller must pass the view that holds both ids as
   * source.
   */
  @UiThread
  public LocalPlayerFragment_ViewBinding(LocalPlayerFragment target, View source) {
    this.target = target;

    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", AppVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPlayerFragment target = this.target;
    // Repeat calls throw once target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeWidget = null;
    target.mVideoView = null;
  }
}
