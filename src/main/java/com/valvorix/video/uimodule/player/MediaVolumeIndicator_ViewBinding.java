/*
 * ButterKnife view binding for MediaVolumeIndicator: it assigns the two required child views
 * (label and progress bar) to the target's fields, and unbind clears them. Calling unbind twice
 * throws.
 */
package com.valvorix.video.uimodule.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class MediaVolumeIndicator_ViewBinding implements Unbinder {
  private MediaVolumeIndicator target;

  @UiThread
  public MediaVolumeIndicator_ViewBinding(MediaVolumeIndicator target) {
    this(target, target);
  }

  @UiThread
  public MediaVolumeIndicator_ViewBinding(MediaVolumeIndicator target, View source) {
    this.target = target;

    // Missing or wrongly typed views make this throw, so the inflated layout must contain both
    // ids.
    target.mVolume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'mVolume'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaVolumeIndicator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolume = null;
    target.mProgress = null;
  }
}
