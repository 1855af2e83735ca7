/*
 * Binds an activity's PhotoView and bottom toolbar into its fields and clears them on unbind,
 * which throws if called a second time.
 */
package com.valvorix.video.uimodule.topics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class FullImageActivity_ViewBinding implements Unbinder {
  private FullImageActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView. Every
   * view in the activity's layout lies under that root.
   */
  @UiThread
  public FullImageActivity_ViewBinding(FullImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullImageActivity_ViewBinding(FullImageActivity target, View source) {
    this.target = target;

    // The class check fails with an exception if the layout holds a plain ImageView under this id.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mBottomToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'mBottomToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mBottomToolbar = null;
  }
}
