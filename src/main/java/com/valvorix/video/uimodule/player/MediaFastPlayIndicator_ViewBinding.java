/*
 * ButterKnife view binding for MediaFastPlayIndicator: the constructor finds four required child
 * views by id and assigns them to the target's fields. unbind nulls those fields and can only run
 * once.
 */
package com.valvorix.video.uimodule.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class MediaFastPlayIndicator_ViewBinding implements Unbinder {
  private MediaFastPlayIndicator target;

  @UiThread
  public MediaFastPlayIndicator_ViewBinding(MediaFastPlayIndicator target) {
    // Looks up the views inside the target itself.
    this(target, target);
  }

  @UiThread
  public MediaFastPlayIndicator_ViewBinding(MediaFastPlayIndicator target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must hold all four views.
    target.mNewProgress = Utils.findRequiredViewAsType(source, R.id.new_progress, "field 'mNewProgress'", TextView.class);
    target.mFast = Utils.findRequiredViewAsType(source, R.id.fast, "field 'mFast'", ImageView.class);
    target.mMaxProgress = Utils.findRequiredViewAsType(source, R.id.max_progress, "field 'mMaxProgress'", TextView.class);
    target.mPlayProgress = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mPlayProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFastPlayIndicator target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewProgress = null;
    target.mFast = null;
    target.mMaxProgress = null;
    target.mPlayProgress = null;
  }
}
