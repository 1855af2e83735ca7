/*
 * Binds the full history screen's circular progress bar, notice widget and list to the fragment,
 * sets no click handlers, and nulls the same three fields in unbind. A lookup throws if the layout
 * lacks an id or the view there has another class.
 */
package com.valvorix.video.uimodule.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class MoreHistoriesFragment_ViewBinding implements Unbinder {
  private MoreHistoriesFragment target;

  @UiThread
  public MoreHistoriesFragment_ViewBinding(MoreHistoriesFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreHistoriesFragment target = this.target;
    // Calling unbind twice throws, as the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mNoticeWidget = null;
    target.mRecyclerView = null;
  }
}
