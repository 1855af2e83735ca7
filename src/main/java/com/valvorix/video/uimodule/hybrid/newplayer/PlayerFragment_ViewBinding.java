/*
 * Fills the fragment's player view field from the view it is given and clears the field again in
 * unbind(). Construction throws if that id is missing or does not hold a WMUniformPlayerView.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.mUniformPlayerView = Utils.findRequiredViewAsType(source, R.id.uniform_player_view, "field 'mUniformPlayerView'", WMUniformPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUniformPlayerView = null;
  }
}
