/*
 * Looks up the full-screen player's player view, back image and tips text by id and stores them in
 * its fields, then clears those fields in unbind(). Construction throws if any id is absent or
 * holds another view type, and unbind() may run only once.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class SimpleFullScreenPlayer_ViewBinding implements Unbinder {
  private SimpleFullScreenPlayer target;

  @UiThread
  public SimpleFullScreenPlayer_ViewBinding(SimpleFullScreenPlayer target) {
    // With no source given, the lookup searches the whole window's decor view, so the window must
    // already hold the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleFullScreenPlayer_ViewBinding(SimpleFullScreenPlayer target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.fullScreenPlayerView, "field 'playerView'", WMUniformPlayerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleFullScreenPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.back = null;
    target.tips = null;
  }
}
