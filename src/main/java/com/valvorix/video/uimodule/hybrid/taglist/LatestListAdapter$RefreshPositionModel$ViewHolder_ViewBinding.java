/*
 * Connects a RefreshPositionModel.ViewHolder to its inflated row. The constructor looks up the
 * refresh_position view in source and stores it on the holder, and unbind drops that reference and
 * the target.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class LatestListAdapter$RefreshPositionModel$ViewHolder_ViewBinding implements Unbinder {
  private LatestListAdapter.RefreshPositionModel.ViewHolder target;

  @UiThread
  public LatestListAdapter$RefreshPositionModel$ViewHolder_ViewBinding(
      LatestListAdapter.RefreshPositionModel.ViewHolder target, View source) {
    this.target = target;

    target.mRefreshBtn = Utils.findRequiredView(source, R.id.refresh_position, "field 'mRefreshBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestListAdapter.RefreshPositionModel.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshBtn = null;
  }
}
