/*
 * Connects NewWebSocketActivity's start_conn view to its onClick method. unbind removes that
 * listener and drops both references. The one-argument constructor searches the activity's whole
 * decor view.
 */
package com.valvorix.video.uimodule.websocket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class NewWebSocketActivity_ViewBinding implements Unbinder {
  private NewWebSocketActivity target;

  private View startConnView;

  @UiThread
  public NewWebSocketActivity_ViewBinding(NewWebSocketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWebSocketActivity_ViewBinding(final NewWebSocketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no start_conn view.
    view = Utils.findRequiredView(source, R.id.start_conn, "method 'onClick'");
    startConnView = view;
    // The debouncing listener ignores taps that come in rapid succession, so one burst of taps
    // runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    startConnView.setOnClickListener(null);
    startConnView = null;
  }
}
