/*
 * Fills a plain video row holder's poster, title and subtitle fields from views found in the
 * inflated row, and nulls them again on unbind; it attaches no click listeners. Each lookup
 * requires the id to exist in the row layout.
 */
package com.valvorix.video.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class MoreVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreVideosAdapter.ViewHolder target;

  @UiThread
  public MoreVideosAdapter$ViewHolder_ViewBinding(MoreVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mPosterImage = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterImage'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideosAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImage = null;
    target.mTitleTV = null;
    target.mSubtitleTV = null;
  }
}
