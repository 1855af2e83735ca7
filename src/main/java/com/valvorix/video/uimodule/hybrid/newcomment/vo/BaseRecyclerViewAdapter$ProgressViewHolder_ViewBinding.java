/*
 * Binds a ProgressViewHolder's text and progress views from its item view when constructed, and
 * clears them on unbind. The constructor looks up each view by id and type and fails if one is
 * absent, while unbind may run only once per binding.
 */
package com.valvorix.video.uimodule.hybrid.newcomment.vo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaseRecyclerViewAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private BaseRecyclerViewAdapter.ProgressViewHolder target;

  @UiThread
  public BaseRecyclerViewAdapter$ProgressViewHolder_ViewBinding(BaseRecyclerViewAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'mTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewAdapter.ProgressViewHolder target = this.target;
    // A second unbind finds target already nulled and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mProgressBar = null;
  }
}
