/*
 * Binds the three views of TabSearchFragment by id; a missing or mistyped view makes the
 * constructor throw, with the field name in the message. unbind() nulls those fields and the
 * target, so it can run only once.
 */
package com.valvorix.video.uimodule.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class TabSearchFragment_ViewBinding implements Unbinder {
  private TabSearchFragment target;

  @UiThread
  public TabSearchFragment_ViewBinding(TabSearchFragment target, View source) {
    this.target = target;

    target.mTrendingLV = Utils.findRequiredViewAsType(source, R.id.trending_list, "field 'mTrendingLV'", ListView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSearchFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrendingLV = null;
    target.mNoticeWidget = null;
    target.mProgressBar = null;
  }
}
