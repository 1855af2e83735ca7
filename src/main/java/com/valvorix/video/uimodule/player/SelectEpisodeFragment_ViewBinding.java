/*
 * Butter Knife binding for SelectEpisodeFragment: the constructor finds the recycler, progress bar
 * and empty text in the fragment's view by id and writes them into its fields, then reads the
 * micro spacing in pixels. unbind clears the view fields and the target, so it may run only once;
 * a second call throws.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class SelectEpisodeFragment_ViewBinding implements Unbinder {
  private SelectEpisodeFragment target;

  @UiThread
  public SelectEpisodeFragment_ViewBinding(SelectEpisodeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTV'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, at least 1 when it is nonzero;
    // as an int it is left alone by unbind.
    target.mSpacingMicro = res.getDimensionPixelSize(R.dimen.spacing_micro);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEpisodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mEmptyTV = null;
  }
}
