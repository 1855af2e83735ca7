/*
 * Looks up the load-more text view and the circular progress bar in the holder's item view and
 * stores them in the holder's fields; unbind clears them again.
 */
package com.valvorix.video.framework;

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
  public BaseRecyclerViewAdapter$ProgressViewHolder_ViewBinding(
      BaseRecyclerViewAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the exception ButterKnife throws when the id is missing or
    // the view has another type.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'mTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewAdapter.ProgressViewHolder target = this.target;
    // The target is nulled right after this check, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mProgressBar = null;
  }
}
