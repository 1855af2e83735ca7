/*
 * Butter Knife binding for RecyclerViewActivity. It binds the player container, routes clicks on
 * the resume and pause views to the activity's onClick, and reads two dimension resources into
 * fields. The clicked views are kept so that unbind can detach their listeners, and unbind may run
 * at most once.
 */
package com.valvorix.video.test;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class RecyclerViewActivity_ViewBinding implements Unbinder {
  private RecyclerViewActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View viewResume;
  private View viewPause;

  @UiThread
  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerViewActivity_ViewBinding(final RecyclerViewActivity target, View source) {
    this.target = target;

    View view;
    target.ContainerPlayerBaidu = Utils.findRequiredViewAsType(source, R.id.container_player_baidu, "field 'ContainerPlayerBaidu'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.resume, "method 'onClick'");
    viewResume = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after a click, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "method 'onClick'");
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimension gives the size in pixels, as a float, for the current density. unbind leaves
    // these two values in place.
    target.advWidthLarge = res.getDimension(R.dimen.adv_width_large);
    target.advHeightLarge = res.getDimension(R.dimen.adv_height_large);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ContainerPlayerBaidu = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to target.
    viewResume.setOnClickListener(null);
    viewResume = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
  }
}
