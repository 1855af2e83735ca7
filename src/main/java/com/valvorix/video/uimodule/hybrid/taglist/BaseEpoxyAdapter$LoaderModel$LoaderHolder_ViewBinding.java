/*
 * Connects a LoaderHolder to its inflated row: the constructor looks up the progress_circular view
 * and stores it in the holder's mProgressBar, and unbind later clears both that field and the
 * holder reference.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaseEpoxyAdapter$LoaderModel$LoaderHolder_ViewBinding implements Unbinder {
  private BaseEpoxyAdapter.LoaderModel.LoaderHolder target;

  @UiThread
  public BaseEpoxyAdapter$LoaderModel$LoaderHolder_ViewBinding(BaseEpoxyAdapter.LoaderModel.LoaderHolder target,
      View source) {
    this.target = target;

    // A required lookup, so a row layout missing this id, or using another view type there, fails
    // here with an exception instead of at bind time.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEpoxyAdapter.LoaderModel.LoaderHolder target = this.target;
    // Unbinding works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
